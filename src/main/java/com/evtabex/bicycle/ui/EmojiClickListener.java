/*
 * Inserts the smiley picked on the smiley panel into the comment input at the cursor. Only views
 * whose tag is a String are handled. The tag is turned into display text by SmileyParser, and that
 * text is inserted at the selection start.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class EmojiClickListener implements View.OnClickListener {
	EmojiClickListener(CommentFragment fragment)
	{
		this.fragment = fragment;
	}
	final CommentFragment fragment;
	
	@Override
	public final void onClick(View v) {

		v.getTag().toString();
		if ((v.getTag() instanceof String))
		{
			int selectionStart = fragment.commentInput.getSelectionStart();
			Editable text = fragment.commentInput.getText();
			CharSequence smiley = SmileyParser.getInstance(fragment.getActivity()).parse((String)v.getTag());
			// insert places the smiley before any selected text without replacing it.
			text.insert(selectionStart, smiley);
		}
	}
}
