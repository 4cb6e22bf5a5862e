/*
 * Click handler that passes the send action to FeedSelector.sendComment for its selector.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectorSendListener implements View.OnClickListener {
	final FeedSelector selector;

	SelectorSendListener(FeedSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void onClick(View view) {
		FeedSelector.sendComment(this.selector);
	}
}
