/*
 * Runs on a timer; the catch keeps exceptions from escaping run, which would stop the Timer's
 * thread. Each stored item is deleted right after being handed to an UploadTask, which re-inserts
 * it if reporting fails.
 */
package com.evtabex.bicycle.service;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

// Hands every queued item to the upload executor while the session is online.
final class PendingFlushTask extends TimerTask {

	@Override
	public final void run() {
		try {
			if (Session.getInstance() != null && Session.getInstance().isOnline()) {
				List queue = AdStatReporter.getStore().getAllStats();
				
				for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
					Article article = (Article) iterator.next();
					AdStatReporter.executor.execute(new UploadTask(article));
					AdStatReporter.getStore().deleteStat(article.id);
				}
				
				queue.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
