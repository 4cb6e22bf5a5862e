/*
 * On the positive button of the privacy-list confirmation, passes the dialog's list name to the
 * manager's close call. The negative button does nothing, and a RemoteException is caught without
 * further handling.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.content.DialogInterface;
import android.os.RemoteException;

final class DeletePrivacyListClickListener
    implements android.content.DialogInterface.OnClickListener
{

	public DeletePrivacyListClickListener(DeletePrivacyListDialog deleteprivacylistdialog)
	{
		super();
		dialog = deleteprivacylistdialog;
	}

	@Override
	public final void onClick(DialogInterface dialog1, int which)
	{
		if (which == -1)
		{
			try
			{
				dialog.service.close(dialog.listName);
			}
			catch(RemoteException e)
			{
				e.getMessage();
				
			}
		}
	}

	final DeletePrivacyListDialog	dialog;

}
