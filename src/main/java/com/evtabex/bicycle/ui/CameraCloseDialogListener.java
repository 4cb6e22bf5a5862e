/*
 * Dialog handler that closes the Camera screen whichever button is pressed.
 * overridePendingTransition(0, 0) drops the closing animation.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CameraCloseDialogListener implements DialogInterface.OnClickListener {
    final Camera camera;

    CameraCloseDialogListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        camera.finish();
        camera.overridePendingTransition(0, 0);
    }

}
