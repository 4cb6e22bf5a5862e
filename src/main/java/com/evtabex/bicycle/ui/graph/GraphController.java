/*
 * Coordinates the graph panel under the map. It owns the path graph, the cursor line, the split
 * bar chart, the mode button and the detail popup, and decides which of them are visible. init
 * must run first, once context, rootView and the map controller are set. It finds the layout
 * containers and builds the child views. update then derives the data flags from the workout and
 * path points, lets switchMode pick a mode, and applies it with updateVisibility. The mode field
 * (0 to 4) is shared state that every child view and the popup read. refresh resets selections and
 * the mode button icon after a mode change, and showDetail positions and fills the popup for a
 * selected point or split.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.Date;

public final class GraphController {
    /**
     * 绘图信息容器
     */
    LinearLayout graphsContainer;

    /**
     * 分段信息容器
     */
    LinearLayout barContainer;

    /**
     * 垂直线容器
     */
    LinearLayout verticalLine;

    /**
     * 分段信息水平滚动条
     */
    HorizontalScrollView scrollView;

    /**
     * 地图信息
     */
    MapViewController mapController;

    /**
     * graph图覆盖显示的弹出窗
     */
    PopupOverlay popupOverlay = null;

    /**
     * 弹出窗布局
     */
    LinearLayout detailLayout = null;

    /**
     * 弹出窗的控制器
     */
    DetailPopup detailPopup;

    /**
     * 指针线
     */
    CursorLineView cursorLine;

    /**
     * GPS轨迹图(速度、海拔、心跳)
     */
    GraphPathView pathView;

    /**
     * 柱状显示图(速度)
     */
    GraphBarView barView;

    /**
     * 切换按钮
     */
    ImageView modeButton;

    /**
     * 进度可视化效果
     */
    ProgressBar progressBar;

    /**
     * 滚动视图的触摸监听
     */
    private SegmentTouchListener segmentTouchListener;

    /**
     * 速度单位换算因子
     */
    public float scaleFactor;

    /**
     * 上下文
     */
    Context context;

    /**
     * 全局资源
     */
    Resources resources;

    /**
     * 根视图
     */
    View rootView;

    /**
     * Source of splits and totals. update treats null as no data. The bar chart and the mode 1
     * popup read its segment list directly.
     */
    Workout workout;

    /**
     * 取消
     */
    boolean cancelled = false;
    /**
     * True when the type is not 3 and the bar view's segment list is not empty. It enables mode 3.
     */
    boolean hasIntervals = false;
    /**
     * True when the type is not 3, the workout has positive time and distance, and there are at
     * least two points with speed, altitude or heart rate. It enables mode 1.
     */
    boolean hasRouteData = false;
    /**
     * True when the workout has positive time and the path has points with time or distance. It
     * enables mode 0 and its graphs.
     */
    private boolean hasTrackData = false;
    /**
     * Counted by updateVisibility when it decides whether the mode button is shown.
     */
    private boolean hasExtraData = false;

    /**
     * 视图类型
     */
    int mode;

    /**
     * 运动类型
     */
    int workoutType;

    TrackPoint selectedPoint;
    /**
     * Every update call sets this to true. It enables mode 2 and the mode 1 bar scale.
     */
    boolean dataReady;
    /**
     * Display width in pixels. The bar view uses it as its width in mode 2.
     */
    int screenWidth;
    TrackPoint lastPoint;
    /**
     * Cursor position that showDetail in mode 0 uses to interpolate the popup anchor between two
     * points. currentTime is compared with point times in the same units.
     */
    float currentDistance;
    float currentTime;

    /**
     * 分段图标的高度
     */
    int graphBoxHeight;

    /**
     * 整体图形绘图的高度
     */
    int graphHeight;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param controller 地图控制器
     */
    public GraphController(Context context, MapViewController controller) {
        this.context = context;
        this.mapController = controller;
        this.resources = this.context.getResources();
        this.screenWidth = this.resources.getDisplayMetrics().widthPixels;

        // 分段图的在UI上的高度
        this.graphBoxHeight = (int) context.getApplicationContext().getResources().getDimension(R.dimen.GraphBoxHeight);
        // The DetailPopup constructor later replaces this with 187.
        this.graphHeight = 200;
    }

    /**
     * 判断运动类型是否为类型3
     *
     * @return true表示运动类型为3
     */
    private boolean isWorkoutType() {
        // Type 3 forces mode 0 and turns off route and interval data.
        return this.workoutType == 3;
    }

    /**
     * 刷新
     */
    final void refresh() {
        // Picks the mode button icon for the current mode. In mode 0 with no route data, no
        // dataReady and no intervals, the icon is left as it was.
        switch (mode) {
            case 0: {
                if (hasRouteData || dataReady) {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bars));
                } else if (hasIntervals) {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bars_music));
                }
            }
            break;

            case 1: {
                if (hasIntervals) {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bars_music));
                } else {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.graphs));
                }
            }
            break;

            case 2: {
                if (hasIntervals) {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bars_music));
                } else {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.graphs));
                }
            }
            break;

            case 3: {
                modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.graphs));
            }
            break;
            case 4: {
                if (hasIntervals) {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bars_music));
                } else {
                    modeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.graphs));
                }
            }
            break;

            default:
                break;
        }
        modeButton.invalidate();

        // Each part is reset only if it exists. The popup is marked for rebuild, the cursor is
        // cleared with touchX -1, the bar selection is dropped and the path view's controller is
        // reset, so no selection outlasts the change.
        if (detailPopup != null) {
            detailPopup.dirty = true;
            mapController.mapView.invalidate();
        }
        if (cursorLine != null) {
            cursorLine.touchX = -1f;
            cursorLine.invalidate();
        }
        if (barView != null) {
            barView.clearSelection();
            barView.invalidate();
        }
        if (pathView != null && pathView.controller != null) {
            pathView.controller.reset();
        }
    }

    /**
     * 切换视图
     *
     * @param dir -1表示切换到下一个视图，其他值表示重新选择视图并刷新
     */
    protected final void switchMode(int dir) {
        // A value of -1 cycles to the next mode that has data and does not refresh;
        // ModeClickListener refreshes afterwards. Any other value picks the first available mode
        // in the order track, route, dataReady, intervals, then refreshes.
        if (dir == -1 /*向前*/) {
            if (isWorkoutType()) {
                mode = 0;
            } else {
                switch (mode) {
                    // From mode 0 the order is route, then dataReady, then intervals. For example,
                    // with no route data but dataReady true, the next mode is 2.
                    case 0: {
                        if (hasRouteData) {
                            mode = 1;
                        } else if (dataReady) {
                            mode = 2;
                        } else if (hasIntervals) {
                            mode = 3;
                        } else {
                            mode = 0;
                        }
                    }
                    break;

                    // Intervals take priority over every other option from mode 1. The current
                    // mode is kept only when no other qualifies.
                    case 1: {
                        if (hasIntervals) {
                            mode = 3;
                        } else {
                            if (hasTrackData) {
                                mode = 0;
                            } else if (dataReady) {
                                mode = 2;
                            } else {
                                mode = 1;
                            }
                        }
                    }
                    break;

                    case 2: {
                        if (hasIntervals) {
                            mode = 3;
                        } else {
                            if (hasTrackData) {
                                mode = 0;
                            } else if (hasRouteData) {
                                mode = 1;
                            } else {
                                mode = 2;
                            }
                        }
                    }
                    break;

                    // From mode 3 the cycle returns to the first of track, route and dataReady, so
                    // repeated taps rotate through every mode that has data.
                    case 3: {
                        if (hasTrackData) {
                            mode = 0;
                        } else if (hasRouteData) {
                            mode = 1;
                        } else if (dataReady) {
                            mode = 2;
                        } else {
                            mode = 3;
                        }
                    }
                    break;

                    // Mode 4 has no next mode here and stays unchanged.
                    default:
                        break;
                }

            }
        } else {
            // update sets dataReady first, so after update this chain stops at mode 2 at the
            // latest when there is neither track nor route data.
            if (isWorkoutType() || hasTrackData) {
                mode = 0;
            } else if (hasRouteData) {
                mode = 1;
            } else if (dataReady) {
                mode = 2;
            } else if (hasIntervals) {
                mode = 3;
            } else {
                mode = 0;
            }
            refresh();
        }
    }

    /**
     * 显示指定的轨迹点信息
     *
     * @param startPoint 起始点
     * @param endPoint   终点
     * @param index      索引
     */
    public final void showDetail(TrackPoint startPoint, TrackPoint endPoint, int index) {
        // Any exception while building the popup is printed and ends the update at that step.
        try {
            TextView textView = (TextView) detailLayout.findViewById(R.id.content_info);
            DetailPopup detailPopup = this.detailPopup;
            // Interpolates the anchor by how far currentTime lies between the two point times. For
            // example, times 1000 and 3000 with currentTime 1500 give ratio 0.25, so the anchor is
            // a quarter of the way from start to end. Degrees are turned into E6 integers.
            if (detailPopup.controller.mode == 0 /*速度模式*/) {
                if (detailPopup.controller.pathView.hasTime()) {
                    // 计算基于时间进程的轨迹中心点
                    float diffTime = detailPopup.controller.currentTime - startPoint.getTime();
                    float speedTime = endPoint.getTime() - startPoint.getTime();
                    float ratio = diffTime / speedTime;
                    int latDiff = (int) (1E06 * endPoint.getLatitude()) - (int) (1E06 * startPoint.getLatitude());
                    int lonDiff = (int) (1E06 * endPoint.getLongitude()) - (int) (1E06 * startPoint.getLongitude());
                    detailPopup.geoPoint = new GeoPoint((int) (latDiff * ratio) + (int) (1E06 * startPoint.getLatitude()),
                            (int) (ratio * lonDiff) + (int) (1E06 * startPoint.getLongitude()));
                } else {
                    // 基于距离进程的轨迹中心点
                    float diffDistance = detailPopup.controller.currentDistance - startPoint.getDistanceKm();
                    float speedDistance = endPoint.getDistanceKm() - startPoint.getDistanceKm();
                    float ratio = diffDistance / speedDistance;
                    int latDiff = (int) (1E06 * endPoint.getLatitude()) - (int) (1E06 * startPoint.getLatitude());
                    int lonDiff = (int) (1E06 * endPoint.getLongitude()) - (int) (1E06 * startPoint.getLongitude());
                    detailPopup.geoPoint = new GeoPoint((int) (latDiff * ratio) + (int) (1E06 * startPoint.getLatitude()),
                            (int) (ratio * lonDiff) + (int) (1E06 * startPoint.getLongitude()));
                }
            } else if (detailPopup.controller.mode == 1 /*分段缩略模式*/) {
                // Modes 1 and 2 anchor halfway between the two points.
                detailPopup.geoPoint = DetailPopup.midpoint(startPoint, endPoint);
            } else if (detailPopup.controller.mode == 2) {
                detailPopup.geoPoint = DetailPopup.midpoint(startPoint, endPoint);
            } else if (detailPopup.controller.mode == 3) {
                // Mode 3 anchors at the start point.
                float distance = detailPopup.controller.currentDistance;
                detailPopup.geoPoint = new GeoPoint((int) (1E06 * startPoint.getLatitude()),
                        (int) (1E06 * startPoint.getLongitude()));
            }

            // Index 0 shows the end point's values. Any other index shows the start point's.
            detailPopup.selectedPoint = index == 0 ? endPoint : startPoint;
            detailPopup.dirty = false;

            if (detailPopup.controller.mode == 0 /*速度模式*/) {
                // Starts at 1 for the distance row and adds one per present series, which matches
                // the DetailPopup height calculation. bias is the next free row, filled in the
                // order time, distance, speed, heart rate, altitude.
                int total = 1;
                if (detailPopup.controller.pathView.hasTime()) {
                    total++;
                }

                if (detailPopup.controller.pathView.hasSpeed()) {
                    total++;
                }

                if (detailPopup.controller.pathView.hasAltitude()) {
                    total++;
                }

                if (detailPopup.controller.pathView.hasHeartRate()) {
                    total++;
                }
                String content[] = new String[total];
                int[] size = new int[total];
                int[] color = new int[total];
                int bias = 0;

                if (detailPopup.controller.pathView.hasTime()) {
                    content[bias] = GraphUiHelper.formatElapsedClock(new Date(detailPopup.selectedPoint.getTime()));
                    size[bias] = detailPopup.largeTextSize;
                    color[bias] = detailPopup.controller.context.getResources().getColor(R.color.DurationText);
                    bias++;
                }

                content[bias] = UnitSystem.createDefault().formatValue(detailPopup.selectedPoint.getDistanceKm());
                content[bias] = content[bias] + " " + UnitSystem.createDefault().getLongLabel(detailPopup.controller.context);
                size[bias] = detailPopup.textSize;
                // The distance row uses a different colour for workout type 3.
                color[bias] = detailPopup.controller.context.getResources().getColor(detailPopup.controller.isWorkoutType() ? R.color.RouteRed : R.color.DistanceText);
                bias++;

                if (detailPopup.controller.pathView.hasSpeed()) {
                    // Divides by the unit scale factor and cuts the string form to two decimals
                    // without rounding. For example, 12.3456 gives 12.34, 12.5 gives 12.50 and
                    // 12.0 gives 12.00.
                    String speed = "" + detailPopup.selectedPoint.getSpeed() / detailPopup.controller.scaleFactor;
                    String[] snd = speed.split("\\.");
                    if (snd != null) {
                        if (snd.length > 1 && snd[1].length() > 0) {
                            speed = snd[0] + "." + (snd[1] + "0").subSequence(0, 2);
                        } else {
                            speed = snd[0] + ".00";
                        }
                    } else {
                        speed = "0.00";
                    }
                    content[bias] = speed + " " + detailPopup.unitSystem.getDescriptionText(detailPopup.controller.context);
                    size[bias] = detailPopup.textSize;
                    color[bias] = detailPopup.controller.context.getResources().getColor(R.color.SpeedText);
                    bias++;
                }

                if (detailPopup.controller.pathView.hasHeartRate()) {
                    detailPopup.boldPaint.setTextSize((float) detailPopup.textSize);
                    detailPopup.boldPaint.setColor(detailPopup.controller.context.getResources().getColor(R.color.HRText));
                    content[bias] = "" + (int) detailPopup.selectedPoint.getHeartRate() + " " + detailPopup.controller.context.getResources().getString(R.string.strBpm);
                    size[bias] = detailPopup.textSize;
                    color[bias] = detailPopup.controller.context.getResources().getColor(R.color.HRText);
                    bias++;
                }

                if (detailPopup.controller.pathView.hasAltitude()) {
                    // Converts with toMetric and keeps only the part before the decimal point.
                    // Altitudes below -10000 are shown as "-" instead.
                    String strAltitude = "" + detailPopup.unitSystem.toMetric((float) detailPopup.selectedPoint.getAltitude());
                    if (detailPopup.selectedPoint.getAltitude() < -10000.0) {
                        strAltitude = "-";
                    }

                    // Altitude is the last row, so bias is not advanced.
                    content[bias] = strAltitude.split("\\.")[0];
                    content[bias] = content[bias] + " " + detailPopup.unitSystem.getUnitLabel(detailPopup.controller.context);
                    size[bias] = detailPopup.textSize;
                    color[bias] = detailPopup.controller.context.getResources().getColor(R.color.AltitudeText);
                }

                detailPopup.fillText(textView, content, color);
            }

            if (detailPopup.controller.mode == 1/*分段缩略模式*/) {
                // Mode 1 always shows the lap number, distance and time, and adds the heart-rate
                // range of a split when present.
                int total = 3;
                if (detailPopup.controller.pathView.hasHeartRate() && detailPopup.selectedIndex < detailPopup.controller.workout.getSegments().size()) {
                    total++;
                }

                String content[] = new String[total];
                int size[] = new int[total];
                int color[] = new int[total];

                // Lap numbers start at 1, so index 0 shows lap 1.
                content[0] = detailPopup.controller.context.getApplicationContext().getString(R.string.strLapNo, detailPopup.selectedIndex + 1);
                size[0] = detailPopup.largeTextSize;
                color[0] = detailPopup.controller.context.getResources().getColor(R.color.LapNoText);

                UnitSystem unitSystem = UnitSystem.createDefault();
                float distance = 0.0F;
                if (detailPopup.selectedIndex < detailPopup.controller.workout.getSegments().size()) {
                    distance = detailPopup.controller.workout.getSegments().get(detailPopup.selectedIndex).getDistance();
                } else {
                    // The trailing distance is the last point's total minus the last split's
                    // cumulative distance. For example, 12.5 km minus 10 km gives 2.5 km.
                    distance = detailPopup.controller.pathView.points.get(detailPopup.controller.pathView.points.size() - 1).getDistanceKm() - detailPopup.controller.workout.getSegments().get(detailPopup.controller.workout.getSegments().size() - 1).getSplitDistance();
                }
                content[1] = unitSystem.formatValue(distance) + " " + UnitSystem.createDefault().getLongLabel(detailPopup.controller.context);
                size[1] = detailPopup.textSize;
                color[1] = detailPopup.controller.context.getResources().getColor(R.color.DistanceText);

                Date date = null;
                if (detailPopup.selectedIndex < detailPopup.controller.workout.getSegments().size()) {
                    // Split time is in seconds and is multiplied by 1000 for Date. For the
                    // trailing stretch, 3,000,000 ms minus 2400 s × 1000 gives 600,000 ms, shown
                    // as 10 minutes.
                    date = new Date(1000L * detailPopup.controller.workout.getSegments().get(detailPopup.selectedIndex).getTime());
                } else {
                    date = new Date(detailPopup.controller.pathView.points.get(detailPopup.controller.pathView.points.size() - 1).getTime() - detailPopup.controller.workout.getSegments().get(detailPopup.controller.workout.getSegments().size() - 1).getSplitTime() * 1000L);
                }
                content[2] = detailPopup.controller.context.getApplicationContext().getString(R.string.strTime) + ": " + GraphUiHelper.formatElapsedClock(date);
                size[2] = detailPopup.textSize;
                color[2] = detailPopup.controller.context.getResources().getColor(R.color.LapTimeText);

                if (detailPopup.controller.pathView.hasHeartRate() && detailPopup.selectedIndex < detailPopup.controller.workout.getSegments().size()) {
                    int min = detailPopup.controller.workout.getSegments().get(detailPopup.selectedIndex).getMinValue();
                    int max = detailPopup.controller.workout.getSegments().get(detailPopup.selectedIndex).getMaxValue();
                    content[3] = detailPopup.controller.context.getApplicationContext().getString(R.string.strHr) + ": " + min + "-" + max;
                    size[3] = detailPopup.textSize;
                    color[3] = detailPopup.controller.context.getResources().getColor(R.color.HRText);
                }
                detailPopup.fillText(textView, content, color);
            }
            // Lifts the popup by half the text view's height, as measured in the last layout pass,
            // and anchors it at geoPoint before showing it and redrawing the map.
            MapView.LayoutParams layoutParams = (MapView.LayoutParams) detailLayout.getLayoutParams();
            layoutParams.y = -1 * ((int) (textView.getHeight() * 0.5f));
            layoutParams.point = this.detailPopup.geoPoint;
            mapController.mapView.updateViewLayout(detailLayout, layoutParams);
            detailLayout.setVisibility(View.VISIBLE);
            mapController.mapView.invalidate();
            mapController.mapView.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新视图
     */
    public final void updateVisibility() {
        // Modes 1 and 2 hide the graphs and show the bar chart, but only when route data or
        // dataReady exists.
        if (mode == 1 || mode == 2) {
            this.graphsContainer.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            // Removing and then re-adding keeps barView as the only child of the bar container.
            barContainer.removeAllViews();
            barContainer.addView(barView);
            if (hasRouteData || dataReady) {
                scrollView.setVisibility(View.VISIBLE);
                barContainer.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.GONE);
                barContainer.setVisibility(View.GONE);
            }
            barContainer.invalidate();
        } else if (mode == 0) {
            barContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            // Mode 0 shows the graphs and cursor line only with track data.
            if (hasTrackData) {
                graphsContainer.setVisibility(View.VISIBLE);
                verticalLine.setVisibility(View.VISIBLE);
            } else {
                graphsContainer.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
            }
            graphsContainer.invalidate();
            // Clears the cursor. cursorLine is dereferenced here, so init must have run.
            cursorLine.touchX = -1f;
            verticalLine.invalidate();
        } else if (mode == 3) {
            graphsContainer.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            barContainer.removeAllViews();
            barContainer.addView(barView);
            // Mode 3 shows the bar chart only when there are intervals.
            if (hasIntervals) {
                scrollView.setVisibility(View.VISIBLE);
                barContainer.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.GONE);
                barContainer.setVisibility(View.GONE);
            }
            barContainer.invalidate();
        } else if (mode == 4) {
            // Mode 4 hides the graphs, the cursor line and the bar container.
            graphsContainer.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            barContainer.setVisibility(View.GONE);
        }

        if (modeButton != null) {
            // The button is shown only when more than one data flag is set, so there is another
            // mode to switch to. For example, when update finds only dataReady, total is 1 and the
            // button stays hidden.
            int total = 0;
            if (hasIntervals) {
                total++;
            }

            if (hasRouteData) {
                total++;
            }

            if (hasTrackData) {
                total++;
            }

            if (hasExtraData) {
                total++;
            }

            if (dataReady) {
                total++;
            }


            if (total > 1) {
                modeButton.setVisibility(View.VISIBLE);
            } else {
                modeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新视图显示
     */
    public final void update() {
        // pathView is dereferenced before any null check, so init must have created it.
        hasTrackData = (workout != null && workout.elapsedTime > 0 && pathView.points != null && pathView.points.size() > 0 && (pathView.hasTime() || pathView.hasDistance()));

        if (!isWorkoutType() && (pathView.points != null && workout != null && workout.elapsedTime > 0L && workout.totalDistance > 0 && pathView.points.size() > 1 && (pathView.hasSpeed() || pathView.hasAltitude() || pathView.hasHeartRate()))) {
            hasRouteData = true;
        } else {
            hasRouteData = false;
        }

        // Set unconditionally, so mode 2 is always available after update.
        this.dataReady = true;

        if (isWorkoutType()) {
            hasIntervals = false;
        } else {
            // Reads the bar view's segment list, so the list must be filled before update for mode
            // 3 to be offered.
            hasIntervals = (this.barView.segments != null && this.barView.segments.size() > 0);
        }

        // A value of 0 selects the first available mode and refreshes. updateVisibility then
        // applies that mode to the containers.
        switchMode(0);
        updateVisibility();
    }

    /**
     * 初始化
     */
    public final void init() {
        // Conversion factor from the default unit system. showDetail divides speeds by it.
        scaleFactor = (float) UnitSystem.createDefault().getScaleFactor();

        // 轨迹图容器
        graphsContainer = (LinearLayout) rootView.findViewById(R.id.graphs);
        graphsContainer.setVisibility(View.GONE);
        graphsContainer.removeAllViews();

        // 包含指向轨迹图的垂直指示线容器
        verticalLine = (LinearLayout) rootView.findViewById(R.id.vertical_line);
        verticalLine.setVisibility(View.GONE);
        verticalLine.removeAllViews();

        // 分段柱状图容器
        barContainer = (LinearLayout) rootView.findViewById(R.id.bars);
        barContainer.setVisibility(View.GONE);
        barContainer.removeAllViews();

        // 触屏事件
        segmentTouchListener = new SegmentTouchListener(this, (byte) 0);

        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.hscroll);
        // Touches on the scroll view go to the segment listener.
        scrollView.setOnTouchListener(segmentTouchListener);

        // pathView is created before DetailPopup because that constructor queries pathView's
        // series.
        pathView = new GraphPathView(this, context);
        graphsContainer.addView(pathView);

        cursorLine = new CursorLineView(this, context);
        verticalLine.addView(cursorLine);

        barView = new GraphBarView(this, context);
        barContainer.addView(barView);

        // 视图模式切换按钮
        modeButton = (ImageView) rootView.findViewById(R.id.graphModeButton);
        modeButton.setOnClickListener(new ModeClickListener(this));
        modeButton.setVisibility(View.GONE);

        // The popup view is inflated, added to the map view with wrap-content size and no anchor,
        // and kept hidden until showDetail positions it.
        detailLayout = (LinearLayout) View.inflate(context, R.layout.graph_track_detail, null);
        detailPopup = new DetailPopup(this);
        mapController.mapView.addView(detailLayout, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 17));
        detailLayout.setVisibility(View.GONE);
    }
}
