/*
 * Acts on the confirmation for a contact: only the positive button (-1, BUTTON_POSITIVE) makes the
 * roster service call with the dialog's contact, and any exception it throws is caught and
 * dropped.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.content.DialogInterface;
import android.os.RemoteException;

final class DeleteContactClickListener
    implements android.content.DialogInterface.OnClickListener
{

	final DeleteContactDialog	dialog;

	public DeleteContactClickListener(DeleteContactDialog dialog1)
	{
		super();
		dialog = dialog1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		if (which == -1)
			try
			{
				dialog.service.addContact(dialog.contact);
			}
			catch(Exception e) {
				e.getMessage();
			}
	}
}
