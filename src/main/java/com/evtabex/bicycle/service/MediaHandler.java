/*
 * Handles download-result messages on the handler's thread by walking the manager's remote
 * callbacks in a broadcast.
 */
package com.evtabex.bicycle.service;

import android.net.Uri;
import android.os.Handler;

final class MediaHandler extends Handler {
	static final int MEDIA_DOWNLOAD_RESULT = 100;	

	private MediaManager manager;

	@Override
	public final void handleMessage(android.os.Message msg) {
		switch(msg.what) {
		case MEDIA_DOWNLOAD_RESULT:
			DownloadResult result = (DownloadResult) msg.obj;
			// The manager is taken from each message rather than set when the handler is made.
			manager = result.manager;
			// Walk the registered callbacks; the result is not passed on to them.
			final int N = manager.callbacks.beginBroadcast();
			for (int i = 0; i < N; i++) {
				manager.callbacks.getBroadcastItem(i);
				long mediaId = result.mediaId;
				Uri fileUri = result.fileUri;
			}
			// Every beginBroadcast needs this matching call before another broadcast can start.
			manager.callbacks.finishBroadcast();
			break;
		}
	}
}
