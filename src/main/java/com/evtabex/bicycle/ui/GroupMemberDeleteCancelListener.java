/*
 * Negative button of the delete-member dialog; its empty handler leaves the member in place, and
 * the AlertDialog closes itself after the click.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class GroupMemberDeleteCancelListener implements
		DialogInterface.OnClickListener {
	final ContactLongClickListener owner;

	GroupMemberDeleteCancelListener(ContactLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
