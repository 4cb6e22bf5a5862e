package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.IntervalManager;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Saves the editor's program off the UI thread. Mode 1 inserts it, and mode 0 replaces it when
 * changed. Any nonzero result shows the save-failed toast.
 */
final class SaveProgressTask extends AsyncTask {
    final MotivationActivity activity;
    private Context context;

    public SaveProgressTask(MotivationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected final Object doInBackground(Object[] params) {
        IntervalEditor editor = IntervalEditor.getInstance(this.context);

        GraphUiHelper.hideKeyboard(editor.context, editor.view);
        WorkoutDatabase database = new WorkoutDatabase(editor.context);
        int retCode = 0;
        switch (editor.mode) {
            case 1:
                if (!database.insertProgram(editor.program)) {
                    // After a failed insert the program gets a fresh uuid, so the next save uses a
                    // different key.
                    editor.program.uuid = UUID.randomUUID().toString();
                    retCode =  11;
                    database.close();
                    break;
                }
                ArrayList programs = new ArrayList();
                programs.add(editor.program);
                IntervalManager.getInstance(editor.context).addPrograms(programs);

                database.close();
                IntervalManager.getInstance(editor.context).sync();
                break;
            case 0:
                // savedHash is the hash from when editing began. An equal hash means unchanged,
                // and execution falls through to default, which only closes and syncs.
                boolean modified = editor.savedHash != editor.program.hashCode();
                if (modified) {
                    int kind = editor.program.kind;
                    // The old row is kept but marked kind 5. Its kind is restored if the update
                    // fails.
                    editor.program.kind = 5;

                    if (!database.updateProgram(editor.program)) {
                        editor.program.kind = kind;
                        retCode =  21;
                        database.close();
                        break;
                    }
                    // The edited values are stored as a new kind 1 program, and both rows go to
                    // IntervalManager.
                    IntervalProgram intervalProgram = editor.program.copy();
                    intervalProgram.kind = 1;
                    if (!database.insertProgram(intervalProgram)) {
                        retCode =  22;
                        database.close();
                        break;
                    }
                    ArrayList changedPrograms = new ArrayList();
                    changedPrograms.add(editor.program);
                    changedPrograms.add(intervalProgram);
                    IntervalManager.getInstance(editor.context).addPrograms(changedPrograms);

                    IntervalProgram currentInterval = AppSettings.getCurrentInterval(editor.context);
                    // Compared with the pre-edit hash. On a match the copy becomes the active
                    // goal, and a running workout receives the new interval.
                    if ((currentInterval != null) && (currentInterval.hashCode() == editor.savedHash)) {
                        editor.program = intervalProgram;
                        if (AppSettings.startIntervalProgram(editor.program, editor.context, false) > 0) {
                            retCode =  23;
                            database.close();
                            break;
                        }
                        WorkoutService service = WorkoutService.getInstance();
                        if ((service != null) && (service.workout != null))
                            service.workout.loadIntervalSegments(editor.context, AppSettings.getCurrentInterval(editor.context));
                        database.close();
                        IntervalManager.getInstance(editor.context).sync();
                        break;
                    } else {
                        // In either branch the editor ends up holding the new copy, not the kind 5
                        // row.
                        editor.program = intervalProgram;
                    }
                }

            // Also reached by fall-through from case 0.
            default:
                database.close();
                IntervalManager.getInstance(editor.context).sync();
        }
        return Integer.valueOf(retCode);
    }

    protected final void onPostExecute(Object result) {
        Integer integer = (Integer) result;
        super.onPostExecute(integer);
        if (integer.intValue() == 0)
            IntervalEditor.getInstance(this.context).switchToView();
        else
            GraphUiHelper.showToastRes(this.context, R.string.strFailedSavingProgram, true);
        IntervalEditor.getInstance(this.context).setProgressVisible(View.GONE, 24);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        IntervalEditor.getInstance(this.context).setProgressVisible(View.VISIBLE, 24);
    }

}
