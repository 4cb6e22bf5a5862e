package com.evtabex.bicycle.ui;

import android.graphics.Typeface;

import com.evtabex.bicycle.R;

/**
 * Values for custom text styles.
 */
public final class TextStyleValues {

    /**
     * Alpha runs from 0 to 255. Primary text is fully opaque and secondary text is 127, about
     * half.
     */
    public static int alpha = 255;
    public static int secondaryAlpha = 127;
    //Resource of standard light grey text color
    public static int lightGreyRes = R.color.LightGrey;
    //Resource of standard black text color
    public static int blackRes = R.color.black;
    //Typeface to be used in bold text
    public static Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public static int textFlags;
    /**
     * These sizes carry no unit. The caller decides how they are applied.
     */
    public static float largeTextSize = 16;
    public static float smallTextSize = 12;
}
