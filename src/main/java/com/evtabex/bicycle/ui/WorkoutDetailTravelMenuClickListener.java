/*
 * Shows a popup on the detail screen with the two travel entries, selecting and writing, given as
 * string resource ids. WorkoutDetailTravelMenuItemClickListener passes the picked id to
 * handleMenuItem.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class WorkoutDetailTravelMenuClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailTravelMenuClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        // Same popup as FeedMenuClickListener, but with the travel strings. Both end in the same
        // WorkoutDetail.handleMenuItem call.
        List menuItems = new ArrayList();
        menuItems.add(Integer.valueOf(R.string.strMenuSelectTravle));
        menuItems.add(Integer.valueOf(R.string.strMenuWriteTravle));
        // The popup is anchored on the btn_icon child if the clicked view has one, otherwise on
        // the clicked view.
        View viewLocation = v.findViewById(R.id.btn_icon) != null ? v.findViewById(R.id.btn_icon)
                : v;

        // The item listener receives this listener to reach detail.
        PopupMenuHelper.showPopupMenu(detail, viewLocation, menuItems,
                new WorkoutDetailTravelMenuItemClickListener(this));
    }
}
