/*
 * Handles a button press on the alias dialog. On the positive button it reads the typed alias and
 * uses the contact's JID when the field is empty. It then sends a subscription request for that
 * JID with the chosen name through the dialog's roster service.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.content.DialogInterface;
import android.os.RemoteException;

final class AliasDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

	public AliasDialogClickListener(ContactAliasDialog contactaliasdialog)
	{
		super();
		dialog = contactaliasdialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// -1 is DialogInterface.BUTTON_POSITIVE, so the negative button falls through and does
		// nothing.
		if (which == -1)
		{
			String name = dialog.aliasInput.getText().toString();
			if (name.length() == 0)
				name = dialog.contact.getJid();
			try
			{
				dialog.service.requestSubscription(dialog.contact.getJid(), name);
			}
			catch(RemoteException e)
			{
				e.getMessage();
			}
		}
	}

	final ContactAliasDialog	dialog;

}
