/*
 * Confirms the subject panel. It hides the soft keyboard, stores the Subject field's text as the
 * topic's country value and marks the topic dirty. It then closes the panel and refreshes the
 * fields.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtabex.bicycle.R;

final class SubjectConfirmListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			EditText edSubject = (EditText)dialogView.findViewById(R.id.Subject);
			// RouteButtonListener treats this value as the title and refuses to open the map while
			// it is null or empty.
			activity.topic.setCountry(edSubject.getText().toString());
			activity.topic.setDirty(true);
			activity.popEntry();
			activity.refreshFields();
		}
	
		SubjectConfirmListener(ManualWorkoutActivity activity, View dialogView) {
			this.activity = activity;
			this.dialogView = dialogView;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final View dialogView;
	 
	}
