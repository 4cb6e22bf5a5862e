/*
 * CameraSubmitTask posts this to camera.uiHandler for each photo whose upload fails. It shows a
 * toast saying the photo is kept locally for a later retry.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CameraSubmitFailedRunnable implements Runnable {
    final CameraSubmitTask submitTask;

    CameraSubmitFailedRunnable(CameraSubmitTask submitTask) {
        this.submitTask = submitTask;
    }

    @Override
    public final void run() {
    	GraphUiHelper.showToast(submitTask.camera, "图片提交失败!暂保存到您的本地照片库中,稍后系统会自动重试!", false);
    }

}
