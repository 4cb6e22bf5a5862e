/*
 * Stores the job type picked from a list by its position. It then shows the matching name from the
 * job_types array on the settings button and goes back.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.R;

final class JobTypeItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalProfileActivity activity;
	private final SettingsButton button;
	
	JobTypeItemClickListener(PersonalProfileActivity activity,
			SettingsButton button) {
		super();
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onItemClick(AdapterView parent, View item,						
			int position, long id) {
		PersonalProfileActivity.jobType.updateValue(position);
		// The name is looked up by the stored value, so the list's order must match the job_types
		// array.
		String jobTypeName = activity.getResources().getStringArray(R.array.job_types)[PersonalProfileActivity.jobType.getValue()];
		button.setDescription(jobTypeName);
		activity.goBack();
	}
}
