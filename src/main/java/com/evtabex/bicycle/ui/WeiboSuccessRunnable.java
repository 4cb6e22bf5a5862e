/*
 * Posted by WeiboShareListener after a Tencent Weibo publish completes, this dismisses the
 * progress display, shows a success toast, clears shareToQQWeibo and then calls
 * closeIfNoneSelected.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class WeiboSuccessRunnable implements Runnable {
	final WeiboShareListener listener;

	WeiboSuccessRunnable(final WeiboShareListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		GraphUiHelper.dismissProgress();
		GraphUiHelper.showToast(listener.activity, "成功发布到腾讯微博.", true);
		listener.activity.shareToQQWeibo = false;
		listener.activity.closeIfNoneSelected();
	}
}
