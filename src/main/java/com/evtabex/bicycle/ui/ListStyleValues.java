/*
 * Static list styling values that ListViewStyler reads. The two separator fields start as color
 * resources. The other fields stay 0 or false until assigned, and ListViewStyler passes them
 * straight to Resources.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

/**
 * Contains resource identifiers and settings used to style lists.
 */
public final class ListStyleValues {

    public static int cacheColorRes;
    public static int dividerRes;
    public static int dividerDrawableRes;
    public static int dividerHeight;
    public static int colorListRes;
    public static int selectorRes;
    public static boolean drawSelectorOnTop;
    public static int separatorBackgroundRes = R.color.list_separator_background;
    public static int separatorTextRes = R.color.list_separator_text;
}
