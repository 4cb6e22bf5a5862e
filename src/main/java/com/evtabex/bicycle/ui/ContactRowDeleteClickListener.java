/*
 * Delete-button click handler that opens a confirmation dialog for the Contact stored in the
 * clicked view's tag. The dialog's buttons go to the confirm and cancel listeners.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class ContactRowDeleteClickListener implements View.OnClickListener {

	final ContactAdapter adapter;

	ContactRowDeleteClickListener(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// ContactAdapter.getView sets this tag before it attaches the listener.
		final Contact contact = (Contact) v.getTag();
		new AlertDialog.Builder(adapter.context).setTitle("确定删除？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new ContactAdapterDeleteConfirmListener(this, contact))
				.setNegativeButton("返回", new CancelDeleteListener(this)).show();
	}
}
