package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.IntervalManager;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;

/**
 * Marks the edited program as kind 5 and, if it is the current interval, deletes its goal.
 * Results: 0 or -1 mean success, 1 means the update failed, 2 means the goal delete failed.
 */
final class DeleteProgramTask extends AsyncTask {

	public DeleteProgramTask(MotivationActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		WorkoutDatabase database = new WorkoutDatabase(
				this.activity);
		int previousKind = this.activity.intervalSettings.kind;
		// Set before the update so the stored row gets kind 5, and restored on failure so memory
		// matches the database.
		this.activity.intervalSettings.kind = 5;
		int ret = 0;
		if (!database
				.updateProgram(this.activity.intervalSettings)) {
			this.activity.intervalSettings.kind = previousKind;
			ret = 1;
		} else {
			IntervalProgram currentInterval = AppSettings
					.getCurrentInterval(this.activity);
			// The current interval is matched by hashCode, not by identity.
			if ((currentInterval != null)
					&& (currentInterval.hashCode() == this.activity
							.intervalSettings.hashCode())) {

				if (!database
						.deleteIntervalProgram(currentInterval.randomId)) {
					ret = 2;
				} else {
					ret = -1;
				}
			}
		}
		database.close();
		return Integer.valueOf(ret);
	}

	protected final void onPostExecute(Object result) {
		Integer code = (Integer) result;
		super.onPostExecute(code);
		IntervalEditor.getInstance(this.context).setProgressVisible(
				View.GONE, 25);
		// Both 0 and -1 count as success, and -1 also resets the goal type. A result of 2 shows no
		// message.
		if (code.intValue() <= 0) {
			MotivationActivity.requestIntervalRefresh(this.activity, false);
			this.activity.goBack();
			ArrayList<IntervalProgram> programs = new ArrayList<IntervalProgram>();
			programs.add(this.activity.intervalSettings);
			IntervalManager.getInstance(this.activity).addPrograms(
					programs);
			IntervalManager.getInstance(this.activity).sync();

			if (code.intValue() == -1) {
				AppSettings.setGoalType(0);
			}
		} else if (code.intValue() == 1) {
			GraphUiHelper.showToastRes(this.activity,
					R.string.strFailedDeletingProgram, true);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		IntervalEditor.getInstance(this.context).setProgressVisible(
				View.VISIBLE, 25);
	}

	final MotivationActivity activity;
	private Context context;
}
