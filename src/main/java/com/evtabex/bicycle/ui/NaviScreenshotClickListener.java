package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Shares a screenshot of the navigation screen.
 */
final class NaviScreenshotClickListener implements View.OnClickListener {
	final BNavigatorActivity activity;

	NaviScreenshotClickListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Bitmap bitmap = GraphUiHelper.captureScreenBitmap(activity);
		if (bitmap != null) {
			GraphUiHelper.shareBitmap(activity, bitmap);
			bitmap.recycle();
		}
	}
}
