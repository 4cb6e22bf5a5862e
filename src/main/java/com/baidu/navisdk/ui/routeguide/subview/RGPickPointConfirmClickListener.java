package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

final class RGPickPointConfirmClickListener implements View.OnClickListener {
	final RGPickPointView view;

	RGPickPointConfirmClickListener(RGPickPointView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.handlePicpointConfirm();
	}
}
