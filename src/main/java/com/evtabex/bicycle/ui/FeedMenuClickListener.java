/*
 * Shows a popup on the detail screen with the two feed menu entries, selecting and writing, each
 * given as a string resource id. The id of the chosen item is handled by
 * FeedMenuItemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class FeedMenuClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    FeedMenuClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        List menuItems = new ArrayList();
        menuItems.add(Integer.valueOf(R.string.strMenuSelectFeed));
        menuItems.add(Integer.valueOf(R.string.strMenuWriteFeed));
        // The popup is anchored on the clicked view's btn_icon child if it has one, otherwise on
        // the clicked view itself.
        View viewLocation = v.findViewById(R.id.btn_icon) != null ? v.findViewById(R.id.btn_icon)
                : v;

        // The item listener receives this listener so it can reach detail and pass the picked id
        // on.
        PopupMenuHelper.showPopupMenu(detail, viewLocation, menuItems,
                new FeedMenuItemClickListener(this));
    }
}
