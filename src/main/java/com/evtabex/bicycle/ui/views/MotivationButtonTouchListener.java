/*
 * Switches the button's colors on press and on release or cancel, redrawing each time, and hands
 * every other touch action to handleTouchMove.
 */
package com.evtabex.bicycle.ui.views;

import android.view.MotionEvent;
import android.view.View;

final class MotivationButtonTouchListener implements View.OnTouchListener {
  final MotivationMainButton button;

  MotivationButtonTouchListener(MotivationMainButton button) {
    this.button = button;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        button.setColorsPressed(true);
        button.invalidate();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        button.setColorsPressed(false);
        button.invalidate();
        break;
      default:
        button.handleTouchMove();
        break;
    }
    
	// Returning false leaves the event unconsumed, so the view's own touch handling still runs.
	return false;
  }
}
