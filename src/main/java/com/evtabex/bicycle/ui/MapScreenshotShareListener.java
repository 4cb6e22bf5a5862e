/*
 * On click, captures the map activity's screen as a bitmap and shares it; a null capture shares
 * nothing.
 */
package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class MapScreenshotShareListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		Bitmap bitmap = GraphUiHelper.captureScreenBitmap(activity);
		if (bitmap != null) {
			GraphUiHelper.shareBitmap(activity, bitmap);
			// The bitmap's pixels are freed as soon as shareBitmap returns.
			bitmap.recycle();
		}
	}

	MapScreenshotShareListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
