/*
 * Applies the activity's selected interval program by starting ApplyProgramTask; intervalSettings
 * must be non-null, because its title is read first.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import java.util.Objects;

final class SelectTaskListener implements View.OnClickListener {
    final MotivationActivity activity;

    SelectTaskListener(MotivationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        final String str = "click on select: " + this.activity.intervalSettings.title;
        new ApplyProgramTask(Objects.requireNonNull(activity), this.activity).execute(new Void[0]);
    }

}
