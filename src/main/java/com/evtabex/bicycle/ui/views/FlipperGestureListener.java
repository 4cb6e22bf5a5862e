package com.evtabex.bicycle.ui.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling flips the CustomViewFlipper: leftwards to the next view, rightwards to the
 * previous one.
 */
final class FlipperGestureListener extends GestureDetector.SimpleOnGestureListener {
  final CustomViewFlipper flipper;

  FlipperGestureListener(CustomViewFlipper flipper) {
    this.flipper = flipper;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (e1 == null || e2 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
      return false;
    }
    if (e2.getX() < e1.getX()) {
      flipper.showNext();
    } else {
      flipper.showPrevious();
    }
    return true;
  }
}
