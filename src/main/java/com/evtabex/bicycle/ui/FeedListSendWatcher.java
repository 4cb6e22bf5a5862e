/*
 * Text watcher that enables FeedListActivity's send button only while the comment input holds
 * text. It also switches the button colour between grey and white to match.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

/**
 * Enables send button based on input.
 */
final class FeedListSendWatcher implements TextWatcher {
    final FeedListActivity feedList;

    FeedListSendWatcher(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    public final void afterTextChanged(Editable editable) {
        // An empty input disables the button and greys it; any text at all, even spaces, enables
        // it.
        if (editable.length() <= 0) {
            this.feedList.sendButton.setEnabled(false);
            this.feedList.sendButton.setTextColor(this.feedList.getResources().getColor(R.color.sendgrey));
            return;
        }
        this.feedList.sendButton.setEnabled(true);
        this.feedList.sendButton.setTextColor(this.feedList.getResources().getColor(R.color.white));
    }

    /**
     * Only afterTextChanged is used; the other two callbacks are required by TextWatcher.
     */
    public final void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }
}
