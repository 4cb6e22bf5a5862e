/*
 * Positive-button handler of the delete confirmation. When the adapter's context is a TopicDetail,
 * it first calls submitComment with the contact's jid, then removes the contact and refreshes the
 * adapter. Any exception shows a failure toast.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Contact;

final class ContactAdapterDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final ContactRowDeleteClickListener parent;
	private final Contact contact;

	ContactAdapterDeleteConfirmListener(ContactRowDeleteClickListener parent, Contact contact) {
		this.parent = parent;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (parent.adapter.context instanceof TopicDetail) {
				((TopicDetail) parent.adapter.context).submitComment(contact
						.getJid());
			}
			// Removal runs only after submitComment returns normally, so a call that throws leaves
			// the row in place.
			parent.adapter.items.remove(contact);
			parent.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(parent.adapter.context, "删除操作失败！",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
