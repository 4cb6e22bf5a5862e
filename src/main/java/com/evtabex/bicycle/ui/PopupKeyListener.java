/*
 * Key listener for popup content: a back key press dismisses the activity popup, but false is
 * returned so the event still propagates to other handlers.
 */
package com.evtabex.bicycle.ui;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements android.view.View.OnKeyListener {

    PopupKeyListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent ev) {
        // Acting only on the press keeps the matching release from dismissing a second time.
        if (ev.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    activity.popup.dismiss();
                    break;
            }
        }
        return false;
    }
}
