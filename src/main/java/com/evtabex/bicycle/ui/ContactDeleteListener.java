/*
 * Positive-button listener for the circle confirmation dialog that ContactListFragment shows for
 * cacheVersion 2 rows. On click it reads the contact's JID username as a numeric topic ID, exits
 * that topic through TopicManager, then passes the contact to ContactService.addContact.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.utils.JidUtils;

final class ContactDeleteListener implements DialogInterface.OnClickListener {

	final ContactListFragment outer;
	private final Contact contact;

	ContactDeleteListener(ContactListFragment contactListFragment,
			Contact contact) {
		this.outer = contactListFragment;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// A username that is not a number makes parseLong throw before any topic is exited,
			// which ends in the failure toast below.
			long topicID = Long.parseLong(JidUtils.parseJidUsername(contact
					.getJid()));
			TopicManager.getInstance().exitTopic(topicID);
			ContactService.getInstance().addContact(contact);
		} catch (Exception e) {
			Toast.makeText(outer.getActivity(), "删除操作失败！", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}
}
