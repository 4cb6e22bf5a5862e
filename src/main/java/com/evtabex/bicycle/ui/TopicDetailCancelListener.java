/*
 * Finishes the TopicDetail screen with result 0 when the user cancels the progress shown by
 * TopicDetailLoadTask, the same as the goods variant.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicDetailCancelListener implements DialogInterface.OnCancelListener {
	TopicDetailCancelListener(TopicDetailLoadTask paramAnonymousTopicDetailLoadTask)
	{
		this.task = paramAnonymousTopicDetailLoadTask;
	}
	
	final TopicDetailLoadTask task;
	
	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		this.task.detail.setResult(0);
		this.task.detail.finish();
	}
}
