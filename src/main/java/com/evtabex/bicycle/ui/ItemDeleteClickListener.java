/*
 * Handles the delete mark on a MediaGridAdapter cell by asking for confirmation in a dialog built
 * on the adapter's context. The Media to delete is the one getView stored as the view's tag.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Media;

final class ItemDeleteClickListener implements View.OnClickListener {
	
	final MediaGridAdapter adp;
	
	ItemDeleteClickListener(MediaGridAdapter adp){
		this.adp = adp;
	}
	
	@Override
    public final void onClick(View v) {
		final Media media = (Media) v.getTag();
		new AlertDialog.Builder(adp.context)
	          .setTitle("确定删除？")
	          .setIcon(android.R.drawable.ic_dialog_info)
	          .setPositiveButton("确定", new DeleteMediaListener(this, media)) 
	          .setNegativeButton("返回", new NoOpDialogListener(this))
	          .show();
    }
}
