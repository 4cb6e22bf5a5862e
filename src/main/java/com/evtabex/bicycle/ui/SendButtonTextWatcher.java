/*
 * Keeps the send button in step with the comment input. Empty text disables the button and greys
 * its label; any text enables it with a white label. Only afterTextChanged acts.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.evtabex.bicycle.R;

final class SendButtonTextWatcher implements TextWatcher {
	SendButtonTextWatcher(CommentFragment fragment, Button paramButton)
	{
		this.fragment = fragment;
		this.sendButton = paramButton; 
	}
	
	final CommentFragment fragment;
	private final Button sendButton;
	
	@Override
	public final void afterTextChanged(Editable editable) {
        // length() is never negative, so this branch is the empty case; it returns early and skips
        // the enabled styling below.
        if (editable.length() <= 0) {
            this.sendButton.setEnabled(false);
            this.sendButton.setTextColor(fragment.getResources().getColor(R.color.sendgrey));
            return;
        }

        this.sendButton.setEnabled(true);
        this.sendButton.setTextColor(fragment.getResources().getColor(R.color.white));
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count,int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
	}
}
