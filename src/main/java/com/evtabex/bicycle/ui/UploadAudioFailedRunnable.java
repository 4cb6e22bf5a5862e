package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Runnable posted through the product screen's handler when an audio upload fails; it shows a
 * toast there.
 */
final class UploadAudioFailedRunnable implements Runnable {

	final AddProductUploadTask task;

	UploadAudioFailedRunnable(AddProductUploadTask task) {
		this.task = task;
	}

	public final void run() {
		GraphUiHelper.showToast(task.addProduct, "音频提交失败,稍后系统会自动重试!", false);
	}

}
