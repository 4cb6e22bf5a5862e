package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * Zoom panel listener that reports each tap as one button type.
 */
public abstract class ZoomBtnClickListener implements RGZoomButtonView.OnZoomBtnClickListener {
	public static final int BTN_TYPE_ZOOM_IN = 0;
	public static final int BTN_TYPE_ZOOM_OUT = 1;
	public static final int BTN_TYPE_FULL_VIEW = 2;

	public abstract void onZoomBtnClicked(int btnType);

	public void onZoomIn() {
		onZoomBtnClicked(BTN_TYPE_ZOOM_IN);
	}

	public void onZoomOut() {
		onZoomBtnClicked(BTN_TYPE_ZOOM_OUT);
	}

	public void onShowFullView(View v) {
		onZoomBtnClicked(BTN_TYPE_FULL_VIEW);
	}

	public void onHideFullView() {
		onZoomBtnClicked(BTN_TYPE_FULL_VIEW);
	}
}
