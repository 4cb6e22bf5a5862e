/*
 * Runs on camera.uiHandler when the share completes. It closes the progress and shows a success
 * toast. Even on success the Weibo box is unchecked before finishIfNothingSelected runs.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ShareSuccessRunnable implements Runnable {
    final CameraShareListener shareListener;

    ShareSuccessRunnable(CameraShareListener shareWeiBoListener) {
        this.shareListener = shareWeiBoListener;
    }

    @Override
    public final void run() {
        GraphUiHelper.dismissProgress();
        GraphUiHelper.showToast(shareListener.camera, "成功发布到腾讯微博.", true);
        shareListener.camera.shareWeiBoBox.setChecked(false);
        shareListener.camera.finishIfNothingSelected();
    }
}
