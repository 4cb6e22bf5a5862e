package com.evtabex.bicycle.ui;

import android.view.View;

final class BackClickListener6 implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}

	BackClickListener6(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
