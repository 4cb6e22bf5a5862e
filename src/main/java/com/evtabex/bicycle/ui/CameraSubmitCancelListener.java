/*
 * Cancel handler for the submit progress dialog. It shows a toast about background submission and
 * closes the Camera screen with RESULT_CANCELED. The CameraSubmitTask is not cancelled here, so
 * its work keeps running.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CameraSubmitCancelListener implements DialogInterface.OnCancelListener {
    final CameraSubmitTask submitTask;

    CameraSubmitCancelListener(CameraSubmitTask submitTask) {
        this.submitTask = submitTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    	GraphUiHelper.showToast(submitTask.camera, "动态转为后台提交模式!", false);
        submitTask.camera.setResult(Activity.RESULT_CANCELED);
        submitTask.camera.finish();
    }

}
