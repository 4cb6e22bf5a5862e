/*
 * Implements TextWatcher for a Chat. beforeTextChanged and onTextChanged have empty bodies, and
 * afterTextChanged only reads the edited text's length.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
    final Chat chat;

    InputTextWatcher(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editable.length();
    }

    @Override
    public final void beforeTextChanged(CharSequence text,
            int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text,
            int start, int before, int count) {
    }
}
