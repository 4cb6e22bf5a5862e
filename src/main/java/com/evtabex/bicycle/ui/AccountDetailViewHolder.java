package com.evtabex.bicycle.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views for AccountDetailActivity. Fields stay null until a row fills them.
 */
final class AccountDetailViewHolder {
	TextView labelView;
	TextView valueView = null;
	TextView detailView;
	TextView titleView;
	TextView subtitleView = null;
	TextView summaryView = null;
	ImageView avatarImage = null;
	final AccountDetailActivity activity;

	AccountDetailViewHolder(AccountDetailActivity paramAccountDetailActivity)
	{
		this.activity = paramAccountDetailActivity;
	}
}
