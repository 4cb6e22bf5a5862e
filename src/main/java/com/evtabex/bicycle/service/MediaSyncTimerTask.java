/*
 * Runs on the manager's timer. When the session is online and settings allow uploads, it uploads
 * each pending local media item: images through compression and audio as it is, while other items
 * are left alone. An item whose upload throws is skipped so the rest still run.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

final class MediaSyncTimerTask extends TimerTask {
	 final MediaManager manager;

	 MediaSyncTimerTask(MediaManager manager) {
		this.manager = manager;
	 }

	@Override
	public final void run() {
		try {
			if (manager.connection.isOnline() && AppSettings.canUpload()) {
				List medias = manager.mediaDao.listPendingMedia();
				for (Iterator iter = medias.iterator(); iter.hasNext();) {
					Media media = (Media) iter.next();
					try {
						if (media.isImage() && media.isLocalFile()) {
							manager.compressAndUploadMedia(media);
						} else if (media.isAudio() && media.isLocalFile()) {
							manager.uploadMedia(media);
						}
					} catch (Exception e2) {
						// this item waits for the next run; continue with the rest.
					}
				}
			}
		} catch (Exception e1) {
			// ignored; the timer runs again later.
		}
	}
}
