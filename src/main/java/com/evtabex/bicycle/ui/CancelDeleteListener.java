package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DeleteClickListener2 parent;

	CancelDeleteListener(DeleteClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
