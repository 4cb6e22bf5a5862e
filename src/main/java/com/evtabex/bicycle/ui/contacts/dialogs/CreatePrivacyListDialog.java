/*
 * Builds a dialog with a text field for naming a new privacy list. Each button gets its own
 * CreatePrivacyListClickListener instance bound to this builder. Through package access, that
 * listener can reach nameInput and the ContactListManager kept here.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.ContactListManager;

public final class CreatePrivacyListDialog extends AlertDialog.Builder
{

	public CreatePrivacyListDialog(Context context, ContactListManager proxy)
	{
		super(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.privacy_list_create_dialog, null);
		setView(view);
		service = proxy;
		// The field is looked up in the inflated layout rather than the dialog, so it exists
		// before create() or show() is ever called.
		nameInput = (EditText) view.findViewById(R.id.privacy_list_create_dialog_list_name);
		setTitle(R.string.privacy_list_create_dialog_title);
		setPositiveButton(R.string.privacy_list_create_dialog_create_button, new CreatePrivacyListClickListener(this));
		setNegativeButton(R.string.CancelButton, new CreatePrivacyListClickListener(this));
	}

	private final View view;
	EditText nameInput;
	final ContactListManager service;

}
