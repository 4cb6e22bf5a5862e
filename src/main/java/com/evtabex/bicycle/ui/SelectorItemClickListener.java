/*
 * On a row click, adds the contact's JID to ContactSelector.selectedJids or removes it, and sets
 * that row's check box to match. This keeps the row in step with what ContactSelectorAdapter draws
 * when it rebinds the row.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;

final class SelectorItemClickListener implements AdapterView.OnItemClickListener {

	final ContactSelector selector;

	SelectorItemClickListener(ContactSelector contactSelector) {
		this.selector = contactSelector;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Contact contact = selector.contacts.get(position);
		CheckBox checkView = (CheckBox) view.findViewById(R.id.contact_item_check);
		// Selection is kept by JID, so two rows with the same JID share one selection state.
		if (selector.selectedJids.contains(contact.getJid())) {
			selector.selectedJids.remove(contact.getJid());
			checkView.setChecked(false);
		} else {
			selector.selectedJids.add(contact.getJid());
			checkView.setChecked(true);
		}
	}
}
