package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualRecordTagClickListener implements View.OnClickListener {

    ManualRecordTagClickListener(ManualRecordListActivity activity) {
this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view tag must hold an Integer list position, or the cast throws.
        final int position = ((Integer)v.getTag()).intValue();
        activity.onTagClicked(position);
    }
    
    final ManualRecordListActivity activity;
}
