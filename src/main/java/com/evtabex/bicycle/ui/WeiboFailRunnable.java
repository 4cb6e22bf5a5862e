/*
 * Posted by WeiboShareListener when a Tencent Weibo publish fails, this dismisses the progress
 * display, shows a failure toast, clears shareToQQWeibo and then calls closeIfNoneSelected.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class WeiboFailRunnable implements Runnable {
	final WeiboShareListener listener;

	WeiboFailRunnable(final WeiboShareListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		GraphUiHelper.dismissProgress();
		GraphUiHelper.showToast(listener.activity,"发布到腾讯微博失败.", true);
		listener.activity.shareToQQWeibo = false;
		listener.activity.closeIfNoneSelected();
	}
}
