package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * The item's tag must be an Integer or the cast throws. The id goes to WorkoutDetail.handleMenuItem.
 */
final class TravelMenuItemClickListener2 implements View.OnClickListener {
    final TravelMenuClickListener2 menuListener;

    TravelMenuItemClickListener2(TravelMenuClickListener2 travelMenuClickListener2) {
        super();
        this.menuListener = travelMenuClickListener2;
    }

    @Override
    public final void onClick(View v) {
        // Obtain the item
        int id = ((Integer) v.getTag()).intValue();

        // perform action
        menuListener.detail.handleMenuItem(id);
    }
}
