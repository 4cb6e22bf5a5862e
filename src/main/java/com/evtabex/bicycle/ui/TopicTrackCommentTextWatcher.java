/*
 * Keeps the comment send button in step with the input: enabled with white text when the input
 * holds any character, disabled and grey when it is empty.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

final class TopicTrackCommentTextWatcher implements TextWatcher {

    final TopicTrackListFragment fragment;
  
    TopicTrackCommentTextWatcher(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after every edit, including the setText("") calls that clear the box, so clearing
        // greys the button again.
        if (editable.length() <= 0) {
            fragment.sendButton.setEnabled(false);
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.sendgrey));
        } else {
            fragment.sendButton.setEnabled(true);
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.white));
        }
    }

    /**
     * Both remaining callbacks stay empty; only the text after the change matters.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
