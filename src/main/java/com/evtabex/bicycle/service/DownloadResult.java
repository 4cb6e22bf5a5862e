/*
 * Holds a finished download's manager, media id and file Uri for MediaHandler to read.
 */
package com.evtabex.bicycle.service;

import android.net.Uri;

final class DownloadResult {

	final MediaManager manager;
	final long mediaId;
	final Uri fileUri;

	public DownloadResult(MediaManager manager, long mediaId, Uri fileUri) {
		this.manager = manager;
		this.mediaId = mediaId;
		this.fileUri = fileUri;
	}
}
