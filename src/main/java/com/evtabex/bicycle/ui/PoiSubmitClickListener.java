/*
 * Uploads the point of interest bound at construction through TopicManager and reports the outcome
 * with a short toast. Any exception, checked or not, is caught, shown as a failure toast and
 * printed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;

final class PoiSubmitClickListener implements android.view.View.OnClickListener {
	final EndoMapActivity activity;
	private final PointOfInterest poi;

	@Override
	public final void onClick(View view) {
		try {
			TopicManager.getInstance().uploadPoi(poi);
			// Duration 0 is Toast.LENGTH_SHORT. The success toast appears only if uploadPoi
			// returns without throwing.
			Toast.makeText(activity, "提交成功!", 0).show();
		} catch (Exception exception) {
			Toast.makeText(activity, "操作失败！", 0).show();
			exception.printStackTrace();
		}
	}

	PoiSubmitClickListener(EndoMapActivity endomapactivity, PointOfInterest pointofinterest) {
		activity = endomapactivity;
		poi = pointofinterest;
	}
}
