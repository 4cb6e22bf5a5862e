/*
 * Asks for confirmation before removing a group contact; the contact travels in the clicked view's
 * tag to DeleteConfirmListener.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class DeleteContactListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	DeleteContactListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		Contact contact = (Contact)view.getTag();
		// The negative button's listener does nothing, and the dialog's own button handling closes
		// it.
		new AlertDialog.Builder(fragment.activity)
				.setTitle("确定删除？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DeleteConfirmListener(this, contact))
				.setNegativeButton("返回", new TopicContactDeleteCancelListener(this)).show();
	}
}
