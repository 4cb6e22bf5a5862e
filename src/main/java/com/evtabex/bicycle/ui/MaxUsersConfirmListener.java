/*
 * Confirms the number picker panel. It hides the soft keyboard, stores the picked number as the
 * topic's rank value and marks the topic dirty. It then closes the panel and refreshes the fields.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.ui.views.NumberPickerCompat;

final class MaxUsersConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// The picker's value is read when the button is clicked, so it is the number the user
			// has scrolled to.
			activity.topic.setRankValue(picker.getValue());
			
			activity.topic.setDirty(true);
			activity.popEntry();
			activity.refreshFields();
		}
 
		MaxUsersConfirmListener(ManualWorkoutActivity activity, NumberPickerCompat picker) {
			this.activity = activity;
			this.picker = picker;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final NumberPickerCompat picker;
	 
	}
