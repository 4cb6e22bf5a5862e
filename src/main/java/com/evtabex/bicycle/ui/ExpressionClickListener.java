/*
 * Inserts the expression code held in a tapped view's String tag into FeedSelector's comment
 * input, after SmileyParser turns it into display text. A tag that is not a String inserts
 * nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class ExpressionClickListener implements View.OnClickListener {
	final FeedSelector selector;

	ExpressionClickListener(FeedSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void onClick(View view) {
		view.getTag().toString();
		Object tag = view.getTag();
		if (tag instanceof String) {
			// The smiley text is inserted at the selection start without removing anything, so
			// selected text stays in place and ends up after the inserted expression.
			int selectionStart = this.selector.commentInput.getSelectionStart();
			Editable text = this.selector.commentInput.getText();
			Context context = this.selector;
			SmileyParser parser = SmileyParser.getInstance(context);
			String expression = (String) view.getTag();
			CharSequence smileyText = parser.format(expression);
			text.insert(selectionStart, smileyText);
		}
	}
}
