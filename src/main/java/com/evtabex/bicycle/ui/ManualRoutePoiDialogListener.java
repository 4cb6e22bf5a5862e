/*
 * Handles the image-source dialog of the POI screen: item 0 calls captureImage and item 1 calls
 * pickImage.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class ManualRoutePoiDialogListener implements DialogInterface.OnClickListener {

    ManualRoutePoiDialogListener(ManualRoutePoiActivity activity) {
this.activity = activity;
    }

    @Override
    public final  void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before every branch, including an unknown index, which is only
        // logged as a warning.
        dialog.dismiss();
        switch (which) {
        case 0:
            activity.captureImage();
            break;
        case 1:
            activity.pickImage();
            break;
        default:
            Log.w(TAG, "DialogInterface onClick : invalid which code");
            break;
        }
    }

    final ManualRoutePoiActivity activity;

    private static final String TAG = "ManualRoutePoiActivity";
    
}
