package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class GridMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    GridMenuItemClickListener(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i,
                            long l) {
        // Dismisses the menu dialog before running the action for the clicked position.
        activity.menuDialog.dismiss();
        EndoMapActivity.openReportDialog(activity, i);
    }
}
