/*
 * Sends every click to the fragment's buyOrExchange, the same action ConfirmClickListener and
 * SubmitClickListener take.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class BuyOrExchangeClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	BuyOrExchangeClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		fragment.buyOrExchange();
	}
}
