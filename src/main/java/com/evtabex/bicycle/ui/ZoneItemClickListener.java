/*
 * Item click handler that applies the chosen zone item to the activity, sets the result to OK and
 * closes the screen.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class ZoneItemClickListener implements AdapterView.OnItemClickListener {

	final ZoneActivity activity;
	private final ZoneAdapter adapter;

	ZoneItemClickListener(ZoneActivity activity, ZoneAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The zone is applied before the result is set and the activity finishes. No data intent
		// is attached to the result.
		activity.applyZone((ZoneItem) adapter.getItem(position));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
