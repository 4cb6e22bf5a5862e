/*
 * Asks the user to confirm removing one group member: a tapped contact view opens a dialog whose
 * confirm button hands the contact to GroupMemberDeleteConfirmListener and whose other button does
 * nothing.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class ContactLongClickListener implements android.view.View.OnClickListener {

	final TopicSummaryFragment fragment;

	ContactLongClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view's tag must hold a Contact, or this cast throws ClassCastException.
		Contact contact = (Contact) v.getTag();
		new AlertDialog.Builder(this.fragment.host)
	
		.setTitle("确定删除？").setIcon(android.R.drawable.ic_dialog_info)

		.setPositiveButton("确定", new GroupMemberDeleteConfirmListener(this, contact))

		.setNegativeButton("返回", new GroupMemberDeleteCancelListener(this))

		.show();
	}
}
