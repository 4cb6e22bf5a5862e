package com.evtabex.bicycle.ui;

import android.app.Activity;

import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * One of the user's own personal bests picked on the second page becomes the goal to beat (goal
 * type 9 or 10 from getPoints(true)), and the screen closes with RESULT_OK.
 */
final class ResultSaveCallback extends ItemSelectListener {

	final BeatYourselfActivity activity;

	ResultSaveCallback(BeatYourselfActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onItemSelected(ContactRecord record, PersonalBest pb) {
		AppSettings.setDefaultSport(pb.getSportCode());
		AppSettings.setGoal(pb.getPoints(true), pb.getDistanceInMeters(), pb.getDurationSeconds(),
				pb.getDisplayName(activity), record.getName(), record.getId(),
				(String) pb.get(PersonalBest.KEY_ID), (String) pb.get(PersonalBest.KEY_RECORD),
				(String) record.get(ContactRecord.keyPictureId));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
