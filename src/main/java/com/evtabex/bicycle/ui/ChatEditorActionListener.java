/*
 * Editor action listener for the map activity's chat input that always returns false, so the text
 * view's default handling of the action still runs.
 */
package com.evtabex.bicycle.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChatEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    ChatEditorActionListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
