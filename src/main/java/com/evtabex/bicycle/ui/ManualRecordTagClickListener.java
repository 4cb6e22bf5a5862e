package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualRecordTagClickListener implements View.OnClickListener {

    ManualRecordTagClickListener(ManualRecordListActivity activity) {
this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view tag must hold the Integer menu item id, or the cast throws.
        final int position = ((Integer)v.getTag()).intValue();
        ManualRecordListActivity.handleAddMenuItem(activity, position);
    }
    
    final ManualRecordListActivity activity;
}
