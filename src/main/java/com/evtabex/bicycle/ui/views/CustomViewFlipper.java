/*
 * Sends every touch on this flipper to a GestureDetector that drives a FlipperGestureListener
 * holding this flipper. Setting long-clickable lets the view's own onTouchEvent consume a touch
 * sequence when the detector does not, so the detector keeps receiving the rest of that gesture.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that passes its touch events to a gesture detector.
 */
public class CustomViewFlipper extends ViewFlipper implements View.OnTouchListener {

  private GestureDetector.OnGestureListener gestureListener = new FlipperGestureListener(this);
  private GestureDetector gestureDetector;

  public CustomViewFlipper(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnTouchListener(this);
    setLongClickable(true);
    gestureDetector = new GestureDetector(gestureListener);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The detector's result decides whether the event counts as consumed; on false the view's
    // normal touch handling runs next.
    return gestureDetector.onTouchEvent(event);
  }

}
