package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.TimePicker;

final class TimeConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Stores pendingTime plus the picker's time offset as a string: 1000000 plus 3600000
			// gives "4600000". Type 1 sets the start; any other type sets the end.
			if (type == 1)
				activity.topic.setStartTime(String.valueOf(activity.pendingTime.longValue() + ManualWorkoutActivity.getPickedTimeOfDay(picker)));
			else
				activity.topic.setEndTime(String.valueOf(activity.pendingTime.longValue() + ManualWorkoutActivity.getPickedTimeOfDay(picker)));
			activity.topic.setDirty(true);
			// Closes the time panel and the date panel under it.
			activity.popEntry();
			activity.popEntry();
			activity.refreshFields();
		 }
	 
		TimeConfirmListener(ManualWorkoutActivity activity, int type, TimePicker picker) {
			this.activity = activity;
			this.type = type;
			this.picker = picker;
		}

		private final int type;
		final ManualWorkoutActivity activity;
		private final TimePicker picker;
	 
	}
