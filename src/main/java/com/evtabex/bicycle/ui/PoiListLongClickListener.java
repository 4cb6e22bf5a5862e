/*
 * Removes from the activity the point of interest stored as the long-pressed view's tag; a view
 * without a tag changes nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiListLongClickListener implements View.OnLongClickListener {
		@Override
		public final boolean onLongClick(View v) {
			PointOfInterest poi = (PointOfInterest)v.getTag();
			if (poi != null)
				ManualWorkoutActivity.removePoi(activity, poi);
			// Returns true in both cases, so the long press is always consumed.
			return true;
		}
	
		PoiListLongClickListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	 
	}
