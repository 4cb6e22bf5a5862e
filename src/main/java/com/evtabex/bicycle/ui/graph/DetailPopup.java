/*
 * Holds the sizes, paints and selection state for the track detail popup that GraphController
 * shows on the map. The constructor converts dp sizes to pixels with GraphUiHelper.getDipUnit. It
 * picks the popup's width and height from the controller's mode and from the data series the path
 * view reports, so the controller's pathView must already exist. showDetail in the controller
 * fills geoPoint, selectedPoint and dirty, then uses fillText to write coloured lines into the
 * popup's TextView. midpoint gives a map anchor halfway between two track points.
 */
package com.evtabex.bicycle.ui.graph;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.utils.UnitSystem;

/**
 * 详细信息弹出框内部实现
 */
final class DetailPopup {
    /**
     * 点中的索引
     */
    public int selectedIndex;

    /**
     * Map anchor of the popup. GraphController.showDetail computes it and uses it as the layout
     * point of the popup view.
     */
    GeoPoint geoPoint;

    final GraphController controller;

    /**
     * 大标记字体文本大小
     */
    public int largeTextSize;

    /**
     * 标记字体文本大小
     */
    public int textSize;

    /**
     * 线宽度
     */
    public int lineWidth;

    /**
     * 行高度
     */
    public int lineHeight;
    /**
     * Default unit system. showDetail uses it for the speed unit label, the altitude conversion
     * and the altitude unit label.
     */
    UnitSystem unitSystem;

    /**
     * 标题高度
     */
    public int titleHeight;

    /**
     * 坐标点
     */
    private Point tmpPoint;

    /**
     * 计算画刷
     */
    private Paint measurePaint;

    /**
     * 选中的点
     */
    TrackPoint selectedPoint;

    /**
     * 粗体绘制
     */
    Paint boldPaint;

    /**
     * 是否脏数据
     */
    boolean dirty;

    /**
     * 弹出窗宽度
     */
    public int popupWidth;

    /**
     * 弹出窗高度
     */
    public int popupHeight;

    /**
     * 构造函数
     *
     * @param controller 控制器
     */
    public DetailPopup(GraphController controller) {
        this.controller = controller;
        // -1 means no split is selected. In mode 1, showDetail shows this index plus one as the
        // lap number.
        this.selectedIndex = -1;
        this.measurePaint = new Paint();
        this.boldPaint = new Paint();
        this.boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.boldPaint.setAntiAlias(true);
        // Line width is 2 dp in pixels, floored at 2 px so a low-density screen still gets a
        // visible line.
        this.lineWidth = (int) (2 * GraphUiHelper.getDipUnit(this.controller.context));
        if (this.lineWidth < 2) {
            this.lineWidth = 2;
        }
        this.unitSystem = UnitSystem.createDefault();
        this.tmpPoint = new Point();

        this.largeTextSize = (int) (18 * GraphUiHelper.getDipUnit(this.controller.context));

        this.textSize = (int) (14 * GraphUiHelper.getDipUnit(this.controller.context));
        // Text size is floored at 12 px. For example, a dip unit of 0.75 gives 10 px, which is
        // raised to 12.
        if (this.textSize < 12) {
            this.textSize = 12;
        }

        // Title and row heights add 3 dp of spacing to their text sizes. At a dip unit of 2, a row
        // is 28 + 6 = 34 px.
        this.titleHeight = this.largeTextSize + (int) (3 * GraphUiHelper.getDipUnit(this.controller.context));
        this.lineHeight = this.textSize + (int) (3 * GraphUiHelper.getDipUnit(this.controller.context));

        this.popupWidth = 110;
        // 弹出窗高度(dp)
        int heightDp = 62;
        // Mode 0 sums one row per available series: 23 dp for distance, 22 for time, and 17 each
        // for speed, heart rate and altitude. With all of them present the height is 23 + 22 + 17
        // + 17 + 17 = 96 dp.
        if (controller.mode == 0/*速度模式*/) {
            int baseHeightDp = (controller.pathView.hasTime() ? 22 : 0) + 23 + (controller.pathView.hasSpeed() ? 17 : 0);
            heightDp = (controller.pathView.hasHeartRate() ? 17 : 0) + baseHeightDp + (controller.pathView.hasAltitude() ? 17 : 0);
            if (controller.pathView.hasDistance()) {
                this.popupWidth = 100;
            }
        } else if (controller.mode == 3) {
            this.popupWidth = 150;
        } else if (controller.mode == 2) {
            // Mode 2 uses a fixed 118 dp, plus 17 dp when heart rate is present. Mode 1 keeps the
            // 62 dp default.
            heightDp = (controller.pathView.hasHeartRate() ? 17 : 0) + 101 + 17;
        }

        this.popupHeight = (int) (heightDp * GraphUiHelper.getDipUnit(this.controller.context));


        // Width has been chosen in dp above (110 by default, 100 or 150 in some modes) and is
        // converted to pixels only here.
        this.popupWidth = (int) (this.popupWidth * GraphUiHelper.getDipUnit(this.controller.context));
        // Overwrites the 200 that the GraphController constructor stored in graphHeight.
        this.controller.graphHeight = 187;
        // Starts out needing content. showDetail clears the flag after choosing a point, and
        // GraphController.refresh sets it again.
        this.dirty = true;
    }

    /**
     * 计算由两点决定的地图中点
     *
     * @param startPoint 起始点
     * @param endPoint   终点
     * @return 中点的GEO信息
     */
    static GeoPoint midpoint(TrackPoint startPoint, TrackPoint endPoint) {
        // Averages the E6 integer coordinates. The largest sum is 360,000,000 for longitudes, well
        // inside int range, and integer division truncates toward zero.
        return new GeoPoint((startPoint.getLatitudeE6() + endPoint.getLatitudeE6()) / 2,
                (startPoint.getLongitudeE6() + endPoint.getLongitudeE6()) / 2);
    }

    /**
     * 填充文本
     *
     * @param textView 父文本控制
     * @param lines    各行内容
     * @param colors   各行颜色
     */
    final void fillText(TextView textView, String[] lines, int[] colors) {
        float dipUnit = GraphUiHelper.getDipUnit(this.controller.context);

        // Clears the old content so each call replaces the text instead of adding to it.
        textView.setText(null);
        for (int i = 0; i < lines.length; i++) {
            SpannableString spannableString = new SpannableString(lines[i]);
            // Each line gets the colour at the same index, so colors must be at least as long as
            // lines.
            spannableString.setSpan(new ForegroundColorSpan(colors[i]), 0, lines[i].length(), 33);
            // A newline goes before every line except the first, so there is no trailing blank
            // line.
            if (i > 0) {
                textView.append("\n");
            }
            textView.append(spannableString);
        }
    }
}
