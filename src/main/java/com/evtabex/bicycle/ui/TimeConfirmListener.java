package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.TimePicker;

final class TimeConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Stores pickedDate plus the picker's time offset as a string: 1000000 plus 3600000
			// gives "4600000". Type 1 sets the start; any other type sets the end.
			if (type == 1)
				activity.topic.setStartTime(String.valueOf(activity.pickedDate.longValue() + ManualWorkoutActivity.pickerTimeOffset(picker)));
			else
				activity.topic.setEndTime(String.valueOf(activity.pickedDate.longValue() + ManualWorkoutActivity.pickerTimeOffset(picker)));
			activity.topic.setDirty(true);
			activity.notifyTopicChanged();
			// Removes the time panel and decrements openPanelCount so the count matches the open
			// panels.
			activity.container.removeView(activity.timePickerView);
			activity.openPanelCount--;
			activity.refreshViews();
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
