/*
 * Enables the comment send button with white text only while the input field holds text, and
 * disables and greys it when the field is empty.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

final class FeedFragmentSendWatcher implements TextWatcher {
    final FeedListFragment fragment;

    FeedFragmentSendWatcher(final FeedListFragment feedListFragment) {
        fragment = feedListFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs after every edit, so clearing the field with setText("") disables the button
        // just as deleting by hand does.
        if (editable.length() <= 0) {
            fragment.sendButton.setEnabled(false);
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.sendgrey));
        } else {
            fragment.sendButton.setEnabled(true);
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
