package com.evtabex.bicycle.service;

final class UploadTask implements Runnable {
	Article queuedMessage;

	UploadTask(Article queueMessage) {
		this.queuedMessage = queueMessage;
	}

	@Override
	public final void run() {
		
		// Being offline re-queues the item and skips the report. A report exception
		// re-queues it too.
		if (Session.getInstance() == null || !Session.getInstance().isOnline()) {
			AdStatReporter.getStore().insertStat(queuedMessage);
			return;
		}
		try {
			AdStatReporter.sendAdStat(queuedMessage);
		} catch (Exception e) {
			AdStatReporter.getStore().insertStat(queuedMessage);
		}
	}
}
