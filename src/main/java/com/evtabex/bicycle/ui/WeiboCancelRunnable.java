/*
 * Posted by WeiboShareListener when a Tencent Weibo publish is cancelled, this dismisses the
 * progress display, shows a cancel toast, clears shareToQQWeibo and then lets closeIfNoneSelected
 * check for remaining targets.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class WeiboCancelRunnable implements Runnable {
	final WeiboShareListener listener;

	WeiboCancelRunnable(final WeiboShareListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		GraphUiHelper.dismissProgress();
		GraphUiHelper.showToast(listener.activity,"取消发布到腾讯微博.", true);
		listener.activity.shareToQQWeibo = false;
		listener.activity.closeIfNoneSelected();
	}
}
