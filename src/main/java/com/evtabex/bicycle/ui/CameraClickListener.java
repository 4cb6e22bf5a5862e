/*
 * On click, starts the Camera activity for a result with request code 0, passing objectId 0, type
 * "record" and mode 0 as extras; WorkoutFragment.onActivityResult ignores what comes back.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class CameraClickListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	CameraClickListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(); 
		intent.putExtra("objectId", 0L);
		intent.putExtra("type", "record");
		intent.putExtra("mode", 0);
		intent.setClass(activity.getActivity(), Camera.class);
		activity.startActivityForResult(intent, 0);
	}
}
