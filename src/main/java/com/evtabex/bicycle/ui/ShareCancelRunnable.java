/*
 * Runs on camera.uiHandler when the share is cancelled. It closes the progress, shows a cancel
 * toast, unchecks the Weibo box, then calls finishIfNothingSelected.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ShareCancelRunnable implements Runnable {
    final CameraShareListener shareListener;

    ShareCancelRunnable(CameraShareListener shareWeiBoListener) {
        this.shareListener = shareWeiBoListener;
    }

    @Override
    public final void run() {
        GraphUiHelper.dismissProgress();
        GraphUiHelper.showToast(shareListener.camera, "取消发布到腾讯微博.", true);
        shareListener.camera.shareWeiBoBox.setChecked(false);
        shareListener.camera.finishIfNothingSelected();
    }
}
