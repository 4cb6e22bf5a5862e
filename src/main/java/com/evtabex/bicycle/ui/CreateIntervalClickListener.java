/*
 * Starts editing a brand-new interval program. It stores a fresh IntervalProgram on the activity,
 * sets up the shared IntervalEditor with mode 1 and the activity's listeners, and shows the editor
 * view as a panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.IntervalProgram;

final class CreateIntervalClickListener implements View.OnClickListener {
    final MotivationActivity activity;

    CreateIntervalClickListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        IntervalEditor intervalEditor = IntervalEditor.getInstance(this.activity);
        MotivationActivity activity = this.activity;
        MotivationActivity activity2 = this.activity;
        // The new program goes onto the activity first, because setup reads it from
        // intervalSettings.
        activity.intervalSettings = new IntervalProgram((byte) 0);
        // Mode 1 is used for a new program, while IntervalItemClickListener passes 2 when it opens
        // an existing one.
        intervalEditor.setup(this.activity.intervalSettings, 1, this.activity.createPrimaryListener(), this.activity.createSecondaryListener(), this.activity.createIntervalCallback(), this.activity.clickListener);
        final View v2 = intervalEditor.createView();
        MotivationActivity.showPanel(this.activity, v2);
    }

}
