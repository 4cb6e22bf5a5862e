/*
 * Dialog click handler with an empty body. Clicking leaves the Camera screen and its fields
 * unchanged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CameraNoopDialogListener implements DialogInterface.OnClickListener {
    final Camera camera;

    CameraNoopDialogListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
