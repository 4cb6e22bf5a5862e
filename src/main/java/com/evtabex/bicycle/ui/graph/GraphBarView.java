/*
 * Custom view that draws a workout's splits as a row of bars, one per segment. Each bar's height
 * is proportional to that segment's speed, taken as distance over time. Bars are drawn only in
 * mode 1. Before each draw, computeScale fits the fastest segment, including the stretch after the
 * last split, into the controller's graphBoxHeight. onMeasure sizes the view per mode so the
 * horizontal scroll view around it can scroll. setIndices chooses which bars carry the hare and
 * turtle icons, and setSelectedIndex and clearSelection choose the highlighted bar. Points,
 * splits, mode and sizes are all read from the shared GraphController.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段柱状图，主要用来显示速度
 */
final class GraphBarView extends View {
    /**
     * 所有速段信息
     */
    ArrayList segments;
    /**
     * 画刷
     */
    private Paint fillPaint = new Paint();

    /**
     * 画刷
     */
    private Paint strokePaint;

    /**
     * 选中段的画刷
     */
    private Paint touchedPaint;

    /**
     * 乌龟图标
     */
    private Bitmap turtleBitmap;

    /**
     * 兔子图标
     */
    private Bitmap hareBitmap;

    /**
     * 音乐模式下的乌龟图标
     */
    private Bitmap musicTurtleBitmap;

    /**
     * 音乐模式下的兔子图标
     */
    private Bitmap musicHareBitmap;

    /**
     * 图表的单元格宽度
     */
    float barWidth;

    /**
     * 宿主的Controller
     */
    final GraphController controller;

    /**
     * 选择了哪一个信息段
     */
    private int selectedIndex;

    /**
     * 显示乌龟图标的分段索引
     */
    private int turtleIndex;

    /**
     * 显示兔子图标的分段索引
     */
    private int hareIndex;
    /**
     * Pixels per unit of speed. computeScale sets it before each mode 1 draw.
     */
    private float heightScale;

    /**
     * 测量的宽度
     */
    private int measuredWidth;

    /**
     * 测量的高度
     */
    private int measuredHeight;
    private int trackCount;
    private int lapCount;

    /**
     * 构造函数
     *
     * @param controller 控制器
     * @param context    上下文
     */
    public GraphBarView(GraphController controller, Context context) {
        super(context);

        this.controller = controller;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(this.controller.context.getResources().getColor(R.color.LapFill));

        strokePaint = new Paint();
        strokePaint.setTextSize(24.0F);
        strokePaint.setColor(this.controller.context.getResources().getColor(R.color.LapLine));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0F);

        touchedPaint = new Paint();
        touchedPaint.setStyle(Paint.Style.FILL);
        touchedPaint.setColor(this.controller.context.getResources().getColor(R.color.LapTouched));

        turtleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.graph_icon_turtle);
        hareBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.graph_icon_hare);
        musicTurtleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.music_turtle);
        musicHareBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.music_hare);
        // Each bar slot is 32 dp wide. onDraw makes the bar itself 2 dp narrower to leave a gap.
        this.barWidth = 32.0F * GraphUiHelper.getDipUnit(this.controller.context);
        this.selectedIndex = -1;
    }

    /**
     * 计算缩放倍率
     */
    private void computeScale() {
        // Starts at 1, so when no speed is found the final scale is 0.95.
        this.heightScale = 1.0F;
        if (controller.dataReady || controller.mode == 2 || controller.hasRouteData || controller.mode == 1) {
            float maxSpeed = -1.0F;
            Split lastSplit = null;

            for (int i = 0; i < this.controller.workout.getSegments().size(); i++) {
                lastSplit = this.controller.workout.getSegments().get(i);

                String tmp = "Segment Time:" + lastSplit.getTime() + " distInKm:" + lastSplit.getDistance();
                float distInKm = lastSplit.getDistance();
                // A split with zero time gives an infinite speed. That value then becomes the
                // maximum, and the scale falls to 0.
                float speed = distInKm / lastSplit.getTime();
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
            }

            // Adds the stretch after the last split. It takes the last point's distance and time
            // (ms turned into seconds) minus the split's cumulative values. For example, 12.5 km
            // at 3,000,000 ms against a split at 10 km and 2400 s gives 2.5 / 600.
            if (lastSplit != null && this.controller.pathView.points.size() > 0) {
                float distDiff = this.controller.pathView.points.get(this.controller.pathView.points.size() - 1).getDistanceKm() - lastSplit.getSplitDistance();
                float timeDiff = (int) (this.controller.pathView.points.get(this.controller.pathView.points.size() - 1).getTime() / 1000L) - lastSplit.getSplitTime();
                // Skips the trailing stretch when it adds no time, which avoids dividing by zero.
                if (timeDiff != 0) {
                    float lastSpeed = distDiff / timeDiff;
                    if (lastSpeed > maxSpeed) {
                        maxSpeed = lastSpeed;
                    }
                }
            }

            // For example, a graphBoxHeight of 200 px and a top speed of 0.01 gives 20000 px per
            // unit, then 19000 after the 0.95 factor below.
            if (maxSpeed > -1.0F) {
                this.heightScale = this.controller.graphBoxHeight / maxSpeed;
            }
        }

        // 稍微缩小缩放比例，防止整体的速度图超过上限
        this.heightScale = this.heightScale * 0.95F;

        String tmp = "计算到的高度值:" + this.heightScale;
    }

    /**
     * 刷新
     */
    public final void refresh() {
        // Redraws the controller's bar view and the map, so both the bars and the map popup
        // reflect a new selection.
        controller.barView.invalidate();
        controller.mapController.mapView.invalidate();
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Replaces the segment list with a new empty list on every call. onMeasure uses that list's
     * size in mode 3, and GraphController.update uses it to set hasIntervals.
     */
    public final void setIndices(int hareIndex, int turtleIndex, int trackCount, int lapCount) {
        this.hareIndex = hareIndex;
        this.turtleIndex = turtleIndex;
        this.segments = null;
        this.trackCount = trackCount;
        this.lapCount = lapCount;

        if (this.segments == null) {
            this.segments = new ArrayList();
        }
    }

    public final void clearSelection() {
        this.selectedIndex = -1;
    }

    /**
     * 绘制函数
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制速段信息图
        if (controller.mode == 1// 分段缩略模式
                && controller.pathView.points != null) {
            // points must not be empty here, because the last element is read without a size
            // check.
            TrackPoint GraphPoint = controller.pathView.points.get(controller.pathView.points.size() - 1);
            String tmp = "GraphPoint: " + GraphPoint.toString();

            // 计算合适的高度
            computeScale();
            // Bars are drawn only when the last track point has a positive time and a positive
            // distance.
            if (GraphPoint.getTime() > 0 && GraphPoint.getDistanceKm() > 0) {
                for (int i = 0; i < controller.workout.getSegments().size(); i++) {
                    Split segment = controller.workout.getSegments().get(i);
                    String tmp1 = "开始画段#" + i + segment.toString();
                    Path path = new Path();

                    float distInKm = segment.getDistance();
                    float segmentTime = segment.getTime();
                    float speed = distInKm / segmentTime;
                    // 按缩放比例把速度换算为像素高度
                    float h1 = speed * heightScale;

                    // Bar i spans from i*barWidth to (i+1)*barWidth minus 2 dp. With barWidth at
                    // 64 px and a dip unit of 2, bar 1 covers 64 to 124 px.
                    float widthStart = i * barWidth;
                    float widthEnd = i * barWidth + barWidth - (GraphUiHelper.getDipUnit(controller.context) * 2);
                    // The y axis grows downward, so the bar rises from the box bottom by h1
                    // pixels.
                    float leftBottomY = controller.graphBoxHeight;
                    float rightTopY = controller.graphBoxHeight - h1;

                    path.moveTo(widthStart, leftBottomY);
                    path.lineTo(widthStart, rightTopY);

                    path.lineTo(widthEnd, rightTopY);
                    path.lineTo(widthEnd, leftBottomY);

                    // 将指定图形绘制到画布上
                    canvas.drawPath(path, i == this.selectedIndex ? this.touchedPaint : this.fillPaint);
                    canvas.drawPath(path, this.strokePaint);

                    // Icons appear only when there are at least two segments. The hare is checked
                    // first, so if both indices name the same bar only the hare is drawn.
                    if (i == this.hareIndex && this.controller.workout.getSegments().size() >= 2) {
                        // Centres the icon in the slot, moved 1 dp left to match the narrower bar,
                        // and vertically at half the bar's height.
                        int marginLeft = (int) (i * barWidth + (barWidth / 2) - hareBitmap.getWidth() / 2 - GraphUiHelper.getDipUnit(this.controller.context) * 1);
                        int marginTop = (int) (controller.graphBoxHeight - (h1 / 2) - hareBitmap.getHeight() / 2);

                        // 如果图标超出了图表底部，则要向上偏移
                        if (hareBitmap.getHeight() + marginTop > controller.graphBoxHeight) {
                            marginTop = controller.graphBoxHeight - hareBitmap.getHeight() - 2;
                        }
                        canvas.drawBitmap(hareBitmap, marginLeft, marginTop, null);
                    } else if (i == this.turtleIndex && this.controller.workout.getSegments().size() >= 2) {
                        int marginLeft = (int) (i * barWidth + (barWidth / 2) - turtleBitmap.getWidth() / 2 - GraphUiHelper.getDipUnit(this.controller.context) * 1);
                        int marginTop = (int) (controller.graphBoxHeight - (h1 / 2) - turtleBitmap.getHeight() / 2);
                        canvas.drawBitmap(turtleBitmap, marginLeft, marginTop, null);
                    }
                }
            }
        }

        if (controller.mode == 2) {
            List points = this.controller.pathView.points;
        }

        int mode = controller.mode;
    }

    /**
     * 测量函数
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is always graphBoxHeight. Width defaults to one bar slot for modes without their
        // own rule.
        this.measuredHeight = this.controller.graphBoxHeight;
        this.measuredWidth = (int) this.barWidth;

        // 正常运动速段显示模式
        if (this.controller.mode == 1) {
            // Mode 1 reserves one slot beyond the segment count, for the trailing stretch. For
            // example, 5 segments at 64 px give 384 px.
            this.measuredWidth = (int) ((float) (this.controller.workout.getSegments().size() + 1) * this.barWidth);
        }

        if (this.controller.mode == 2) {
            // Mode 2 fills the screen width.
            this.measuredWidth = this.controller.screenWidth;
        }

        if (this.controller.mode == 3 && this.controller.hasIntervals && this.segments != null && this.segments.size() > 0) {
            // Mode 3 gives 62 dp per entry in segments, but only when the controller has
            // intervals.
            this.measuredWidth = (int) (62.0F * GraphUiHelper.getDipUnit(this.controller.context)) * this.segments.size();
        }

        // Uses the computed sizes in place of the ones super.onMeasure derived from the specs.
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
