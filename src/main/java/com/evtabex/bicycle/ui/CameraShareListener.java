/*
 * Receives the outcome of a Tencent share. Completion, cancel and error each post their own
 * runnable to camera.uiHandler, so the screen is changed through that handler; the UiError details
 * are not used.
 */
package com.evtabex.bicycle.ui;

import com.tencent.tauth.UiError;
import com.evtabex.bicycle.share.BaseListener;

final class CameraShareListener extends BaseListener {
    final Camera camera;

    CameraShareListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    protected final void handleComplete() {
        camera.uiHandler.post(new ShareSuccessRunnable(this));
    }

    @Override
    public final void onCancel() {
        camera.uiHandler.post(new ShareCancelRunnable(this));
    }

    @Override
    public final void onError(UiError uiError) {
        camera.uiHandler.post(new ShareErrorRunnable(this));
    }
}
