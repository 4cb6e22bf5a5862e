package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

final class RGPickPointBackClickListener implements View.OnClickListener {
	final RGPickPointView view;

	RGPickPointBackClickListener(RGPickPointView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.back();
	}
}
