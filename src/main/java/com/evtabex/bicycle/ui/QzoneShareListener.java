/*
 * Receives the result of a share to QZone through the Tencent SDK's IUiListener. Each outcome
 * clears shareToQZone and then calls closeIfNoneSelected, and success and error also show a toast
 * first.
 */
package com.evtabex.bicycle.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class QzoneShareListener implements IUiListener {
    final ShareActivity activity;

    QzoneShareListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onCancel() {
    	// A cancel shows no toast but still clears the flag, so a cancelled target counts as
    	// finished just like one that succeeded or failed.
    	activity.shareToQZone = false;
        activity.closeIfNoneSelected();
    }

    @Override
    public final void onComplete(Object obj) {
        String s = ShareActivity.TAG;
        obj.toString();
        GraphUiHelper.showToast(activity,"成功分享到QQ空间", true);
        activity.shareToQZone = false;
        activity.closeIfNoneSelected();
    }

    @Override
    public final void onError(UiError uierror) {
        String s = ShareActivity.TAG;
        String errorMessage = uierror.errorMessage;
        GraphUiHelper.showToast(activity,"分享到QQ空间失败", true);
        activity.shareToQZone = false;
        activity.closeIfNoneSelected();
    }
}
