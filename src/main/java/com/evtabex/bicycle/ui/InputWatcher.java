/*
 * Keeps FeedSelector's send button in step with its input. Empty text disables the button and
 * colors its label sendgrey, and any text enables it and colors the label white. Only
 * afterTextChanged acts, and the other two callbacks do nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.evtabex.bicycle.R;

final class InputWatcher implements TextWatcher {
	final FeedSelector selector;

	InputWatcher(FeedSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Length is never negative, so this branch means empty text. Text made only of spaces
		// counts as non-empty and enables sending.
		if (editable.length() <= 0) {
			this.selector.sendButton.setEnabled(false);
			Button button = this.selector.sendButton;
			Resources resources = this.selector.getResources();
			int colorId = R.color.sendgrey;
			int color = resources.getColor(colorId);
			button.setTextColor(color);
		} else {
			this.selector.sendButton.setEnabled(true);
			Button button = this.selector.sendButton;
			Resources resources = this.selector.getResources();
			int colorId = R.color.white;
			int color = resources.getColor(colorId);
			button.setTextColor(color);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
	}
}
