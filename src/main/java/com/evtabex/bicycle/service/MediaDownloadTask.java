/*
 * Downloads one media item into its cache file when run and, on success, posts the file Uri to the
 * manager's handler. The downloader is picked by URI scheme: http uses an HTTP downloader, and
 * xmpp uses one bound to the session's XMPP connection.
 */
package com.evtabex.bicycle.service;

import android.net.Uri;
import android.util.Log;

import com.evtabex.bicycle.xmpp.media.HttpMediaDownloader;
import com.evtabex.bicycle.xmpp.media.MediaDownloader;
import com.evtabex.bicycle.xmpp.media.XmppMediaDownloader;

import java.io.File;

final class MediaDownloadTask implements Comparable, Runnable {

	long timestamp;
	private long mediaId;
	MediaManager manager;
	private Uri uri;
	
	MediaDownloadTask(MediaManager manager, long mediaId, Uri uri) {
		this.manager = manager;
		this.timestamp = System.currentTimeMillis();
		this.mediaId = mediaId;
		this.uri = uri;
	}
	
	public final int compareTo(Object other) {
		// Compares the other task's time to this one, which reverses natural order. With
		// timestamps 100 and 200, the 200 task sorts first, so a priority queue yields the newest
		// task first.
		return (Long.valueOf(((MediaDownloadTask) other).timestamp).compareTo(Long.valueOf(timestamp)));
	}
	
	public final void run() {
		Log.i(MediaManager.tag, "doInBackground download(" + mediaId + ", " + uri + ")");
		try {
			File file = manager.getCacheFile(mediaId);				
			//download file.				
			MediaDownloader downloader = null;
			// Any scheme other than http or xmpp leaves the downloader null. The resulting
			// exception is logged like other download failures.
			if ("http".equals(uri.getScheme())) {
				downloader = new HttpMediaDownloader(uri,file);
			} else if ("xmpp".equals(uri.getScheme())) {
				downloader = new XmppMediaDownloader(manager.connection.connection,uri,file);
			}
			downloader.download();
			// Reached only when download() returns normally, so a failed download posts no
			// message.
			android.os.Message m = manager.handler.obtainMessage(MediaHandler.MEDIA_DOWNLOAD_RESULT, new DownloadResult(manager, mediaId, Uri.fromFile(file)));
			m.sendToTarget();
		} catch (Exception e) {
			// download failures are logged.
			Log.e(MediaManager.tag, "download(" + mediaId + ", " + uri + ") failed", e);
		}		
	}
	
}
