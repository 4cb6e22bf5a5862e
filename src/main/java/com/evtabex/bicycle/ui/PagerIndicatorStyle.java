package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

/**
 * Style values for the pager indicator.
 */
public final class PagerIndicatorStyle {

    /**
     * Process-wide mutable statics. A change affects every later reader.
     */
    public static int indicatorStyle = 1;

    /**
     * The indicator stays hidden unless this is set to true.
     */
    public static boolean indicatorVisible = false;

    // pager indicator header background
    public static int indicatorHeaderBg = R.drawable.pager_indicator_header_bg;

    // black
    public static int indicatorColor = R.color.black;

    // black
    public static int indicatorTextColor = R.color.black;

    // 12
    public static int indicatorTextSize = 12;

}
