/*
 * Opens an existing interval program for editing when its list row is tapped. It looks the program
 * up by row position in the IntervalManager and stores it on the activity. For an editable kind it
 * sets up the shared IntervalEditor in mode 2 and shows the editor as a panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.IntervalManager;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;

final class IntervalItemClickListener implements AdapterView.OnItemClickListener {
    final MotivationActivity activity;

    IntervalItemClickListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        MotivationActivity activity = this.activity;
        IntervalManager intervalManager = IntervalManager.getInstance(this.activity);
        IntervalProgram ip = null;
        // With no program list, ip stays null and the check below skips the editor.
        if (intervalManager.programList != null) {
            ip = intervalManager.programList.getProgram(position);
        }
        activity.intervalSettings = ip;
        // Programs of kind 0, 5 or -1, or a null program, open nothing; the selection is still
        // stored on the activity.
        if (this.activity.intervalSettings != null && this.activity.intervalSettings.kind != 0 &&
                this.activity.intervalSettings.kind != 5 && this.activity.intervalSettings.kind != -1) {
            // An empty program gets one sample built from 0, 60L and 0.0F before editing. For
            // example, kind 3 with no intervals ends up holding one sample and then opens in mode
            // 2.
            if (this.activity.intervalSettings.intervals.size() == 0) {
                this.activity.intervalSettings.intervals.add(new IntervalSample(0, 60L, 0.0F));
            }
            IntervalEditor intervalEditor = IntervalEditor.getInstance(this.activity);
            intervalEditor.setup(this.activity.intervalSettings, 2, this.activity.createPrimaryListener(), this.activity.createSecondaryListener(), this.activity.createIntervalCallback(), this.activity.clickListener);
            final View v2 = intervalEditor.createView();
            MotivationActivity.showPanel(this.activity, v2);
        }
    }
}
