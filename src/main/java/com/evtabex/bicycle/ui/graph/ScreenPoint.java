/*
 * Holds a mutable pair of float screen coordinates, x and y.
 */
package com.evtabex.bicycle.ui.graph;

public final class ScreenPoint {
    public float screenX;
    public float screenY;
}
