/*
 * Positive-button handler of the delete dialog. It removes the contact's affiliation with the
 * topic through TopicManager, keyed by the topic's create time and type name, then drops the
 * contact from the group adapter.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteContactListener clickListener;
	private final Contact contact;
	
	DeleteConfirmListener(final DeleteContactListener clickListener, final Contact contact) {
		this.clickListener = clickListener;
		this.contact = contact;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		try {
			TopicManager.getInstance().delAffiliation(clickListener.fragment.topic.getCreateTime(), Topic.getTypeName(clickListener.fragment.topic.getTopicType()), contact.getJid());
			// Runs only if delAffiliation returned without throwing. On failure the list keeps
			// showing the contact and a toast appears instead.
			clickListener.fragment.groupAdapter.removeContact(contact);
		}
		catch (Exception e) {
			Toast.makeText(clickListener.fragment.getContext(), "删除操作失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
