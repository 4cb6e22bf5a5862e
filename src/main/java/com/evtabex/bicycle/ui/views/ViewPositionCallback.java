/*
 * Hooks to report a child's new position, clamp positions, compute a pixel limit and report the x
 * range.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

public interface ViewPositionCallback {
    public void onChildCaptured(View changedView, int newPosition);

    public int clampPosition(int newPosition);

    public int computeLimit(int childXpx, int childWidthPx);

    public void onRangeChanged(int xRangeMin, int xRangeMax);
}
