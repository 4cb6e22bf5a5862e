/*
 * Delete-button handler that all rows of a PoiListAdapter share; it opens a confirmation dialog
 * for the row's point.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

final class DeleteClickListener implements View.OnClickListener {
  final PoiListAdapter adapter;

  DeleteClickListener(PoiListAdapter adapter) {
	  this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
	  String tag = PoiListAdapter.LOG_TAG;
	  // The point comes from the view tag, which getView sets just before it attaches this
	  // listener.
	  PointOfInterest interest = (PointOfInterest)view.getTag();
	  (new AlertDialog.Builder(this.adapter.context))
	  		.setTitle("确定删除？")
	  		.setIcon(android.R.drawable.ic_dialog_info)
	  		.setPositiveButton("确定", new ConfirmDeleteListener(this, interest))
	  		.setNegativeButton("返回", new CancelDialogListener(this))
	  		.show();
  }
}
