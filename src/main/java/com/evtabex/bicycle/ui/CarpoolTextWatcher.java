/*
 * Text watcher for the carpool screen. Its three callbacks change neither the text nor the
 * activity, and afterTextChanged only reads the length.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class CarpoolTextWatcher implements TextWatcher {
    final CarpoolActivity activity;

    CarpoolTextWatcher(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int length = s.length();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
