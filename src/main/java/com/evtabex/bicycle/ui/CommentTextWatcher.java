/*
 * Keeps the comment send button in step with the input field. After each edit, an empty field
 * disables the button and greys its text, and any text enables it in white.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

final class CommentTextWatcher implements TextWatcher {
  CommentTextWatcher(FeedListView feedListView) {
    this.feedListView = feedListView;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override public void afterTextChanged(Editable s) {
    // Whitespace alone counts as text here, so a blank-looking comment still enables the button.
    if (s.length() <= 0) {
      this.feedListView.sendButton.setEnabled(false);
      this.feedListView.sendButton.setTextColor(this.feedListView.getResources().getColor(R.color.sendgrey));
    } else {
      this.feedListView.sendButton.setEnabled(true);
      this.feedListView.sendButton.setTextColor(this.feedListView.getResources().getColor(R.color.white));
    }
  }

  private final FeedListView feedListView;
}
