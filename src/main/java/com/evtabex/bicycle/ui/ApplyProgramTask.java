/*
 * Background task that applies the interval program currently held by the IntervalEditor
 * singleton. onPreExecute shows the editor's progress indicator. doInBackground copies the program
 * into the activity's intervalSettings and starts it through AppSettings; on status 0 it also
 * loads the program's segments into a running WorkoutService's workout. onPostExecute then either
 * syncs the IntervalManager and closes the activity, or shows a failure toast, and hides the
 * progress indicator in both cases.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.IntervalManager;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ApplyProgramTask extends AsyncTask {
    final MotivationActivity activity;

    private Context context;

    public ApplyProgramTask(MotivationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Stored on the activity first so the same program object is passed to both
        // startIntervalProgram and loadIntervalSegments.
        activity.intervalSettings = IntervalEditor.getInstance(context).program;

        int status = AppSettings.startIntervalProgram(activity.intervalSettings,
                context, false);
        if (status == 0) {
            WorkoutService workoutService = WorkoutService.getInstance();
            if (workoutService != null) {
                workoutService.workout.loadIntervalSegments(context,
                        activity.intervalSettings);
            }
        }

        return status;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer rc = (Integer) result;
        super.onPostExecute(rc);

        if (rc == 0) {
            IntervalManager.getInstance(context).sync();
        	activity.finish();
        } else {
            GraphUiHelper.showToastRes(context, R.string.strFailedChoosingProgram,
                    true);
        }
        IntervalEditor.getInstance(context).setProgressVisible(View.GONE,
                23);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        IntervalEditor.getInstance(context).setProgressVisible(View.VISIBLE,
                23);
    }

}
