package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddGoodsMenuListener implements View.OnClickListener {
	final TopicFragment fragment;
	
	AddGoodsMenuListener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// publishTopic is keyed by menu string resource ids, as the popup menus also use.
		fragment.publishTopic(R.string.strMenuAddGoods);
	}
}
