/*
 * Handles a tap on the sport list: it saves the tapped item's sport code as the default sport in
 * AppSettings and closes the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class SportItemClickListener implements AdapterView.OnItemClickListener {
	final SportActivity activity;
	private final SportListAdapter adapter;

	SportItemClickListener(SportActivity activity, SportListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position maps straight into the adapter's items, so tapping the current-sport row at
		// position 0 selects the current default again.
		AppSettings.setDefaultSport(((SportType) adapter.getItem(position)).getType());
		activity.finish();
	}
}
