package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddGoodsMenuListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	AddGoodsMenuListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// handleMenuItem is keyed by menu string resource ids, as the popup menus also use.
		TopicDetailView.handleMenuItem(fragment, R.string.strMenuAddGoods);
	}
}
