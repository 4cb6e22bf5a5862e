package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Handles the confirm button; all work happens inside the selector.
 */
final class SelectorCancelListener implements View.OnClickListener {
	final FeedSelector selector;

	SelectorCancelListener(FeedSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void onClick(View view) {
		FeedSelector.confirmSelection(this.selector);
	}
}
