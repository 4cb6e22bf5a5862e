/*
 * Turns Tencent Weibo share callbacks from BaseListener into UI work. Each outcome posts a
 * matching runnable for success, cancel or failure to the activity's handler, and that runnable
 * handles the toast and the flag.
 */
package com.evtabex.bicycle.ui;

import com.tencent.tauth.UiError;
import com.evtabex.bicycle.share.BaseListener;

final class WeiboShareListener extends BaseListener {
	final ShareActivity activity;

	WeiboShareListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	protected final void handleComplete() {
		// Posting instead of running inline keeps the progress dismissal and the toast on the
		// handler's thread.
		activity.handler.post(new WeiboSuccessRunnable(this));
	}

	@Override
	public final void onCancel() {
		activity.handler.post(new WeiboCancelRunnable(this));
	}

	@Override
	public final void onError(UiError uierror) {
		String s = ShareActivity.TAG;
		String errorMessage = uierror.errorMessage;
		activity.handler.post(new WeiboFailRunnable(this));
	}
}
