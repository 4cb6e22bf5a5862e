/*
 * Saves the privacy checkbox into the topic's reply count, 1 when checked and 0 when not. It then
 * marks the topic dirty, closes the panel and refreshes the fields.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.CheckBox;

final class PrivacyConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			if (checkBox.isChecked())
				activity.topic.setReplyCount(1);
			else
				activity.topic.setReplyCount(0);
			activity.topic.setDirty(true);
			activity.popEntry();
			activity.refreshFields();
		}
		
		PrivacyConfirmListener(ManualWorkoutActivity activity, CheckBox checkBox) {
			this.activity = activity;
			this.checkBox = checkBox;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final CheckBox checkBox;
	 
	}
