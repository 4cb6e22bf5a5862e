/*
 * Builds an alert dialog titled with a contact's JID, with an alias field prefilled with the
 * contact's current name. Both buttons get a listener that acts only on the positive button, and
 * it reads this builder's fields when clicked.
 */
package com.evtabex.bicycle.ui.contacts.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.aidl.RosterService;

public final class ContactAliasDialog extends AlertDialog.Builder
{

	public ContactAliasDialog(Context context, RosterService proxy, Contact contact)
	{
		super(context);
		service = proxy;
		this.contact = contact;
		View view = LayoutInflater.from(context).inflate(R.layout.contactdialogaliasdialog, null);
		setTitle(contact.getJid());
		setView(view);
		aliasInput = (EditText) view.findViewById(R.id.CDAliasDialogName);
		aliasInput.setText(contact.getName());
		setPositiveButton(R.string.OkButton, new AliasDialogClickListener(this));
		setNegativeButton(R.string.CancelButton, new AliasDialogClickListener(this));
	}

	/**
	 * Package-private so AliasDialogClickListener can read the typed alias, the contact and the
	 * service at click time rather than at construction.
	 */
	EditText aliasInput;
	Contact	contact;

	RosterService	service;
}
