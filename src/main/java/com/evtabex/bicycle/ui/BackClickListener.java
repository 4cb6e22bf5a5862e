package com.evtabex.bicycle.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(MyActivity paramMyActivity) {
		this.activity = paramMyActivity;
	}

	public final void onClick(View paramView) {
		// Routed through onBackPressed so this click behaves like the back key.
		this.activity.onBackPressed();
	}

	final MyActivity activity;
}
