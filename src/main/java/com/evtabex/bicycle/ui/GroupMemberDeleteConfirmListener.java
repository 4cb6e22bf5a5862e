/*
 * Confirm button of the delete-member dialog: it removes the contact from the group topic on the
 * server, then from the on-screen group grid.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;

final class GroupMemberDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final ContactLongClickListener owner;
	private final Contact contact;

	GroupMemberDeleteConfirmListener(ContactLongClickListener owner,
			Contact contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// delete contact from group topic
		try {
			// The topic's creation time serves as its id here; the local list is changed only
			// after this call returns, so a thrown error leaves the grid as it was and shows a
			// failure toast instead.
			TopicManager.getInstance().delAffiliation(
					this.owner.fragment.topic.getCreateTime(),
					Topic.getTypeName(this.owner.fragment.topic.getTopicType()),
					this.contact.getJid());
			this.owner.fragment.groupAdapter
					.removeContact(this.contact);
		} catch (Exception e) {
			Toast.makeText(this.owner.fragment.host, "删除操作失败！",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
}
