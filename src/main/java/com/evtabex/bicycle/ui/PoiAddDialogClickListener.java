/*
 * Handles the two-choice dialog for adding photos to a point report. Choice 0 captures a new photo
 * and choice 1 opens the photo picker. Both choices are refused with a toast once the report
 * already holds eight selected photos.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PoiAddDialogClickListener implements DialogInterface.OnClickListener {
final ReportPoi reportPoi;

    PoiAddDialogClickListener(ReportPoi poi) {
        super();
        this.reportPoi = poi;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the choice is handled, so it also closes when the limit
        // toast is shown or the code is unknown.
        dialog.dismiss();
        switch (which) {
            case 0:{
                // The limit check is >= 8: with eight photos already selected, a ninth cannot be
                // started.
                if (this.reportPoi.selectedPhotos.size() >= 8) {
                    GraphUiHelper.showToast(this.reportPoi, "\u4e00\u6b21\u6700\u591a\u53ea\u80fd8\u5f20\u7167\u7247",false);
                } else {
                    this.reportPoi.capturePhoto();
                }
                break;
            }
            case 1:{
                if (this.reportPoi.selectedPhotos.size() >= 8) {
                    GraphUiHelper.showToast(this.reportPoi,"\u4e00\u6b21\u6700\u591a\u53ea\u80fd8\u5f20\u7167\u7247",false);
                } else {
                    this.reportPoi.openPhotoPicker();
                }
                break;
            }
            default:{
                // Any other button index is only logged.
                Log.w(ReportPoi.TAG, "DialogInterface onClick : invalid which code");
            }
        }
    }
}
