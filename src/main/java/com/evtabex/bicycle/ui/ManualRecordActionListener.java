/*
 * Click handler that opens the add menu on the ManualRecordListActivity screen it was built with.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualRecordActionListener implements View.OnClickListener {

    ManualRecordActionListener(ManualRecordListActivity activity) {
this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed unchanged to showAddMenu.
        ManualRecordListActivity.showAddMenu(activity, v);
    }
    
    final ManualRecordListActivity activity;
}
