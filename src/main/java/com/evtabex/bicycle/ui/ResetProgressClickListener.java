package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.interval.IntervalEditor;

final class ResetProgressClickListener implements DialogInterface.OnClickListener {

	public ResetProgressClickListener(ConfirmDialogHolder confirmDialogHolder) {
		this.dialogHolder = confirmDialogHolder;
	}

	/**
	 * Commits the editor's draft first, then leaves edit mode by switching to view.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		IntervalEditor.getInstance(this.dialogHolder.activity).commitDraft();
		IntervalEditor.getInstance(this.dialogHolder.activity).switchToView();
	}

	final ConfirmDialogHolder dialogHolder;

}
