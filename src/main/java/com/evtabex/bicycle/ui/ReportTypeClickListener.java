/*
 * Handles the choice of a report subtype from a list dialog: it closes the dialog, shows the
 * chosen string from the given array resource as the report title, and records the subtype.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class ReportTypeClickListener implements android.content.DialogInterface.OnClickListener {

    private final int titleResId;

    ReportTypeClickListener(EndoMapActivity activity, int arrayId) {
        this.activity = activity;
        titleResId = arrayId;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String reportTitle = activity.getResources()
                .getStringArray(titleResId)[which];
        TextView recordTitle = (TextView) activity.reportView.findViewById(R.id.reportTitle);
        recordTitle.setText(reportTitle);
        // The subtype is the activity's base reportFlag plus the chosen index; e.g. a flag of 20
        // and a pick in the third row (which is 2) give 22.
        activity.reportSubType = activity.reportFlag + which;
    }
}
