/*
 * Builds a confirmation dialog for one named privacy list. The list name is substituted into the
 * message resource, and the name and manager are kept for the shared button listener, which acts
 * only on the positive button.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.ContactListManager;

public final class DeletePrivacyListDialog extends AlertDialog.Builder
{

	public DeletePrivacyListDialog(Context context, ContactListManager proxy, String listName)
	{
		super(context);
		service = proxy;
		this.listName = listName;
		// The list name fills the message's format argument, so a list called "work" appears
		// inside the prompt text.
		setMessage(context.getString(R.string.privacy_list_delete_dialog_msg, new Object[] {
			listName
		}));
		DeletePrivacyListClickListener listener = new DeletePrivacyListClickListener(this);
		setPositiveButton(R.string.privacy_list_delete_dialog_yes, listener);
		setNegativeButton(R.string.privacy_list_delete_dialog_no, listener);
	}

	final String	listName;
	final ContactListManager	service;

}
