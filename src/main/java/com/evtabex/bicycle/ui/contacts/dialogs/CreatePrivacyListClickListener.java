package com.evtabex.bicycle.ui.contacts.dialogs;

import android.content.DialogInterface;
import android.os.RemoteException;

final class CreatePrivacyListClickListener
    implements android.content.DialogInterface.OnClickListener
{

	public CreatePrivacyListClickListener(CreatePrivacyListDialog createprivacylistdialog)
	{
		super();
		dialog = createprivacylistdialog;
	}

	@Override
	public final void onClick(DialogInterface dialog1, int which)
	{
		// Both buttons share this listener; only BUTTON_POSITIVE (-1) creates the list named in
		// the input. Remote errors are swallowed and the dialog closes silently.
		if (which == -1)
		{
			try
			{
				dialog.service.open(dialog.nameInput.getText().toString());
			}
			catch(RemoteException e)
			{
				e.getMessage();
			}
		}
	}

	final CreatePrivacyListDialog	dialog;
}
