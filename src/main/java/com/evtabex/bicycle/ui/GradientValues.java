/*
 * Mutable static gradient settings. Only gradientFlags has an initializer (0); the other fields
 * stay 0, null or false until something assigns them.
 */
package com.evtabex.bicycle.ui;

import android.graphics.Shader;

/**
 * Holds gradient settings.
 */
public final class GradientValues {

    public static int gradientFlags = 0;
    public static int gradientStartX;
    public static int gradientStartY;
    public static int gradientEndX;
    public static int gradientEndY;
    public static Shader.TileMode gradientTileMode;
    public static int gradientColors[];
    public static float gradientPositions[];
    public static boolean gradientEnabled;
}
