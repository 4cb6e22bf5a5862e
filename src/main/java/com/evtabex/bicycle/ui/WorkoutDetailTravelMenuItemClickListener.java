package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * The item's tag must be an Integer or the cast throws. The id goes to WorkoutDetail.handleMenuItem.
 */
final class WorkoutDetailTravelMenuItemClickListener implements View.OnClickListener {
    final WorkoutDetailTravelMenuClickListener menuListener;

    WorkoutDetailTravelMenuItemClickListener(WorkoutDetailTravelMenuClickListener travelMenuClickListener) {
        super();
        this.menuListener = travelMenuClickListener;
    }

    @Override
    public final void onClick(View v) {
        // Obtain the item
        int id = ((Integer) v.getTag()).intValue();

        // perform action
        menuListener.detail.handleMenuItem(id);
    }
}
