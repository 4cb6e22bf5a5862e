/*
 * Builds a yes/no confirmation for one contact and keeps the contact and roster service in
 * package-private fields. A single listener instance serves both buttons and reacts only to the
 * yes button.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.aidl.RosterService;

public final class DeleteContactDialog extends AlertDialog.Builder
{
	public DeleteContactDialog(Context context, RosterService proxy, Contact contact)
	{
		super(context);
		this.contact = contact;
		service = proxy;
		setMessage(R.string.userinfo_sure2delete);
		DeleteContactClickListener listener = new DeleteContactClickListener(this);
		setPositiveButton(R.string.userinfo_yes, listener);
		setNegativeButton(R.string.userinfo_no, listener);
	}

	Contact contact;
	RosterService service;
}
