/*
 * Dialog button that reports a point of interest with a typed reason: it reads the input field,
 * refuses an empty reason with a toast, and otherwise flags the point with the value 2 and the
 * reason, then closes the popup.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;

final class ReportReasonClickListener implements android.content.DialogInterface.OnClickListener {

    private final EditText reportInput;
    private final PointOfInterest interest;

    ReportReasonClickListener(EndoMapActivity active, EditText reportInput, PointOfInterest tmpReportInfo) {
        this.activity = active;
        this.reportInput = reportInput;
        interest = tmpReportInfo;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String reason = reportInput.getText().toString();
            // An empty field returns right after the toast, before any flagging, and leaves the
            // popup open.
            if (reason == null || reason.length() == 0) {
                Toast.makeText(activity, "请输入举报原因.", Toast.LENGTH_SHORT).show();
                return;
            }
            TopicManager.getInstance().flagPoi(interest.poiId, 2, reason);

            activity.popup.dismiss();
        } catch (Exception ex) {
            Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }
}
