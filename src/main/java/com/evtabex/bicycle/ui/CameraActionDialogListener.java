/*
 * Handles the chosen row of a Camera dialog. The dialog is dismissed first, then row 0, 1 or 2
 * starts a different way of picking the place.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class CameraActionDialogListener implements DialogInterface.OnClickListener {
    final Camera camera;

    CameraActionDialogListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                // Row 0 clears any point of interest before asking for the current location again.
                camera.pointOfInterest = null;
                camera.requestLocation();
                break;
            case 1:
                camera.openMapAddress();
                break;
            case 2:
                camera.openSearchAddress();
                break;
            default:
                Log.w(Camera.TAG, "DialogInterface onClick : invalid which code");
        }
    }

}
