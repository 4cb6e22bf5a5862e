/*
 * Runs after the user confirms a delete. It refuses to delete the program the graph helper reports
 * as active and shows a toast instead; otherwise it starts DeleteProgramTask.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Objects;

final class DeleteConfirmCallback implements DialogPositiveCallback {
    final MotivationActivity activity;

    DeleteConfirmCallback(MotivationActivity a) {
        this.activity = a;
    }

    public final void onConfirm() {
        // Takes the program from the editor, so the check and the delete act on what the editor
        // holds.
        this.activity.intervalSettings = IntervalEditor.getInstance(this.activity).program;
        if (GraphUiHelper.isIntervalActive(this.activity, this.activity.intervalSettings)) {
            GraphUiHelper.showToastRes(this.activity, R.string.strCannotDeleteCurrentlyUsed, false);
        } else {
            // requireNonNull throws at once if activity is null, before the task is built.
            new DeleteProgramTask(Objects.requireNonNull(activity), this.activity).execute(new Void[0]);
        }
    }

}
