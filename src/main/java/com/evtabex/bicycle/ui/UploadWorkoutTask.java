/*
 * Uploads activity.workout in the background through TopicManager.saveWorkout and reports the
 * result on the UI thread. onPreExecute shows a progress message and doInBackground sets the
 * workout type before saving. onPostExecute hides the progress, marks the workout's state as 2 on
 * success so the list redraws it, and shows a success or failure toast.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;

final class UploadWorkoutTask extends AsyncTaskBase {
	final WorkoutListActivity activity;

	@Override
	protected final void onCancelled() {
		activity.setLoading(false);
	}

	@Override
	protected final Object doInBackground(Object aobj[])
    {
        Boolean ok;
        try
        {
            // Set before saving so the saved record carries type 3; the type stays changed even if
            // the save throws.
            activity.workout.workoutType = 3;
            TopicManager.getInstance().saveWorkout(activity.workout, true);
            ok = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            ok = false;
        }
        return ok;
	}

	public UploadWorkoutTask(WorkoutListActivity workoutListActivity) {
		activity = workoutListActivity;

	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean ok = (Boolean) o;
		activity.setLoading(false);
		if (ok) {
			// The new state only reaches the screen through the notifyDataSetChanged call that
			// follows.
			activity.workout.state = 2;
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, R.string.strUploadSuccess, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.strUploadFail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress(activity.getString(R.string.strUploading));
	}
}
