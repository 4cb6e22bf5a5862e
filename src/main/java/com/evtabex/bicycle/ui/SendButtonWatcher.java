/*
 * Text watcher that enables FeedDetail's send button only while the input holds text. It also
 * switches the button colour between grey and white to match.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

/**
 * Enables/disables send button based on text.
 */
final class SendButtonWatcher implements TextWatcher {
    final FeedDetail feedDetail;

    SendButtonWatcher(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void afterTextChanged(Editable editable) {
        // An empty input disables the button and greys it; any text at all, even spaces, enables
        // it.
        if (editable.length() <= 0) {
            this.feedDetail.sendButton.setEnabled(false);
            this.feedDetail.sendButton.setTextColor(this.feedDetail.getResources().getColor(R.color.sendgrey));
            return;
        }
        this.feedDetail.sendButton.setEnabled(true);
        this.feedDetail.sendButton.setTextColor(this.feedDetail.getResources().getColor(R.color.white));
    }

    /**
     * Only afterTextChanged is used; these two callbacks exist only because TextWatcher requires
     * them.
     */
    public final void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }
}
