package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Delegates to WorkoutDetail.inviteFriends. The clicked view is not used.
 */
final class WorkoutDetailInviteClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailInviteClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.inviteFriends();
    }
}
