/*
 * Delete-button handler for GoodsGridAdapter cells that shows a confirmation dialog on the
 * adapter's context. Confirming passes the tapped Goods to GoodsDeleteListener, and the negative
 * button goes to DialogDismissListener.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Goods;

final class DeleteGoodsListener implements View.OnClickListener
{
	final GoodsGridAdapter adapter;

	DeleteGoodsListener(GoodsGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The tag is the Goods set by GoodsGridAdapter.getView.
		final Goods pic = (Goods) v.getTag();

		AlertDialog alertDialog = new AlertDialog.Builder(adapter.context)
				.setTitle("确定删除？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new GoodsDeleteListener(this, pic))
				.setNegativeButton("返回", new DialogDismissListener(this))
				.show();

	}
	
}
