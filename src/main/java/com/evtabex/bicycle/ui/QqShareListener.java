/*
 * Receives the result of a share to QQ friends through the Tencent SDK's IUiListener. Cancel,
 * success and error all end the same way: the activity's shareToQQ flag is cleared and
 * closeIfNoneSelected is called, with success and error first showing a toast.
 */
package com.evtabex.bicycle.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class QqShareListener implements IUiListener {
    final ShareActivity activity;

    QqShareListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onCancel() {
    	activity.shareToQQ = false;
        activity.closeIfNoneSelected();
    }

    @Override
    public final void onComplete(Object obj) {
        String s = ShareActivity.TAG;
        obj.toString();
        GraphUiHelper.showToast(activity,"成功分享到QQ好友", true);
        // The flag is cleared before closeIfNoneSelected, so that check already sees this target
        // as finished.
        activity.shareToQQ = false;
        activity.closeIfNoneSelected();
    }

    @Override
    public final void onError(UiError uierror) {
        String s = ShareActivity.TAG;
        String errorMessage = uierror.errorMessage;
        GraphUiHelper.showToast(activity,"分享到QQ好友失败", true);
        activity.shareToQQ = false;
        activity.closeIfNoneSelected();
    }
}
