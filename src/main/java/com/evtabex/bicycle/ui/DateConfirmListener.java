package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.DatePicker;

final class DateConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Only the date part is kept in pendingTime; the picker built next for the same type
			// adds the time to it.
			activity.pendingTime = Long.valueOf(ManualWorkoutActivity.getPickedDate(picker));
			activity.pushView(ManualWorkoutActivity.createTimeEntry(activity, type));
		}
	 
		DateConfirmListener(ManualWorkoutActivity activity, DatePicker picker, int type) {
			this.activity = activity;
			this.picker = picker;
			this.type = type;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final DatePicker picker;
	 
		private final int type;
}
