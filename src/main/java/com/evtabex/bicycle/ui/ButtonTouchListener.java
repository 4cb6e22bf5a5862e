/*
 * Changes an item's colours as a finger presses and releases it, and skips items whose viewType is
 * 13.
 */
package com.evtabex.bicycle.ui;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {

    ButtonTouchListener(DurationFormatter item) {
        this.item = item;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (item.viewType != 13) {
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Moves and all other
            // actions only refresh the pressed colours.
            switch (motionEvent.getAction()) {
            case 0:
                item.setColorsPressed(true);
                break;
            case 1:
            case 3:
                item.setColorsPressed(false);
                break;
            default:
                item.refreshPressedColors();
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }

    final DurationFormatter item;
}
