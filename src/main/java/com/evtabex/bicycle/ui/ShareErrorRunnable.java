/*
 * Runs on camera.uiHandler when the share reports an error. It closes the progress, shows a
 * failure toast, unchecks the Weibo box, then calls finishIfNothingSelected.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ShareErrorRunnable implements Runnable {
    final CameraShareListener shareListener;

    ShareErrorRunnable(CameraShareListener shareWeiBoListener) {
        this.shareListener = shareWeiBoListener;
    }

    @Override
    public final void run() {
        GraphUiHelper.dismissProgress();
        GraphUiHelper.showToast(shareListener.camera, "发布到腾讯微博失败.", true);
        shareListener.camera.shareWeiBoBox.setChecked(false);
        shareListener.camera.finishIfNothingSelected();
    }
}
