/*
 * Confirm button for reporting a point of interest: it flags the point through the topic manager
 * with the value 1 and a null reason, then closes the activity popup.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;

final class ReportConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    private final PointOfInterest interest;

    ReportConfirmClickListener(EndoMapActivity active, PointOfInterest tmpReportInfo) {
        this.activity = active;
        interest = tmpReportInfo;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            TopicManager.getInstance().flagPoi(interest.poiId, 1, null);

            activity.popup.dismiss();
        } catch (Exception ex) {
            Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }
}
