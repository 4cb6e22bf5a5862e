/*
 * Text watcher for the map activity's chat input; none of its three callbacks changes the text or
 * the activity's state, and the after-change callback only reads the text length.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ChatTextWatcher implements TextWatcher {

    ChatTextWatcher(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void afterTextChanged(Editable e) {
        int count = e.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
