/*
 * Applies the Camera browse-mode choice. Rows 0 and 1 store their own index, and row 2 stores -1.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class CameraModeDialogListener implements DialogInterface.OnClickListener {
    final Camera camera;

    CameraModeDialogListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                camera.browseMode = 0;
                break;
            case 1:
                camera.browseMode = 1;
                break;
            case 2:
                camera.browseMode = -1;
                break;
            default:
                Log.w(Camera.TAG, "DialogInterface onClick : invalid which code");
        }
        // The label is refreshed even for an unknown row, which only logs and keeps the previous
        // mode.
        camera.updateBrowseModeLabel();
    }

}
