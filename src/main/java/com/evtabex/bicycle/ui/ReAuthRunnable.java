/*
 * Runnable that QQReAuthListener runs on the UI thread. It asks the QQ SDK to re-authorize with
 * scope "all", using the activity both as owner and as context of a base QQUiListener.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.share.QqShare;

final class ReAuthRunnable implements Runnable {

	final QQReAuthListener listener;

	ReAuthRunnable(QQReAuthListener qqreauthlistener) {
		listener = qqreauthlistener;
	}

	@Override
	public void run() {
		QqShare.tencent.reAuth(listener.qq3, "all", new QQUiListener(
				listener.qq3, listener.qq3));
	}
}
