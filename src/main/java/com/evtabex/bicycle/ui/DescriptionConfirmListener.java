/*
 * Confirms the description panel of the manual workout screen. It hides the soft keyboard and
 * copies the Description field's text into the topic's zip code. It then marks the topic dirty,
 * closes the top panel and refreshes the fields.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtabex.bicycle.R;

final class DescriptionConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The clicked view's window token is used to close the keyboard before the panel is
			// removed.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			EditText edDescription = (EditText)dialogView.findViewById(R.id.Description);
			activity.topic.setZipCode(edDescription.getText().toString());
			
			activity.topic.setDirty(true);
			activity.popEntry();
			activity.refreshFields();
		}
		DescriptionConfirmListener(ManualWorkoutActivity activity, View dialogView) {
			this.activity = activity;
			this.dialogView = dialogView;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final View dialogView;
	 
	}
