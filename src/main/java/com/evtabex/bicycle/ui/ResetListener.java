package com.evtabex.bicycle.ui;

import android.view.View;

final class ResetListener implements View.OnClickListener {
    final MotivationActivity activity;

    ResetListener(MotivationActivity activity) {
        this.activity = activity;
    }

    /**
     * Delete button of the interval editor: asks before deleting the program.
     */
    public final void onClick(View v) {
        MotivationActivity.showDeleteProgramDialog(this.activity);
    }

}
