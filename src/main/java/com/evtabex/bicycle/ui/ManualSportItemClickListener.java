/*
 * Sets the topic's sub type to the sport type tapped in the list. It then marks the topic dirty,
 * closes the sport panel and refreshes the fields shown on the manual workout screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ManualSportItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			activity.topic.setSubType(((SportType)adapter.getItem(position)).getType());
			activity.topic.setDirty(true);
			activity.popEntry();
			activity.refreshFields();
			 
		}
		ManualSportItemClickListener(ManualWorkoutActivity activity, SportListAdapter adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final SportListAdapter adapter;
	 
	}
