/*
 * Handles the photo-source dialog of the Camera screen. Rows 0, 1 and 2 open the camera, a
 * multi-picker or a media picker, and each is refused with a toast once eight photos are attached.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CameraAddPhotoDialogListener implements DialogInterface.OnClickListener {
    final Camera camera;

    CameraAddPhotoDialogListener(Camera camera) {
        this.camera = camera;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
            	// The limit counts the items already in mediaList: with 7 attached the source
            	// opens, with 8 the toast shows instead. The same check is repeated in all three
            	// cases.
            	if(camera.mediaList.size() >= 8){
            		GraphUiHelper.showToast(camera, "一次最多只能8张照片", false);
            	}
            	else
            		camera.openCamera();
                break;
            case 1:
            	if(camera.mediaList.size() >= 8){
            		GraphUiHelper.showToast(camera, "一次最多只能8张照片", false);
            	}
            	else
            		camera.startMultiPick();
                break;
            case 2:
            	if(camera.mediaList.size() >= 8){
            		GraphUiHelper.showToast(camera, "一次最多只能8张照片", false);
            	}
            	else
            		camera.startMediaPicker();
                break;
            default:
                Log.w(Camera.TAG, "DialogInterface onClick : invalid which code");
        }
    }

}
