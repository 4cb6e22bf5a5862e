package com.evtabex.bicycle.ui;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		if(activity.typeMode == 0){
			activity.navigationMap(view);
			return;
		}
		activity.mapController.navigate();
	}

	NavigationClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
