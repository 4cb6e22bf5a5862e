/*
 * Closes the TopicDetail screen with result 0 when the user cancels the loading progress of
 * GoodsDetailLoadTask.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class GoodsDetailCancelListener implements DialogInterface.OnCancelListener
{
	GoodsDetailCancelListener(GoodsDetailLoadTask goodsDetailLoadTask)
	{
		this.task = goodsDetailLoadTask;
	}
	final GoodsDetailLoadTask task;
	
	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		this.task.detail.setResult(0);
		this.task.detail.finish();
	}
}
