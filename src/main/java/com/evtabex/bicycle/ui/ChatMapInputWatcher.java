/*
 * Text watcher for the chat map input whose callbacks change no state. afterTextChanged reads the
 * text length into a local, and the before and on callbacks have empty bodies.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ChatMapInputWatcher implements TextWatcher {
    final ChatMap chatMap;

    ChatMapInputWatcher(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int size = s.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
