package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.interval.IntervalEditor;

final class ContinueDialogClickListener implements
		DialogInterface.OnClickListener {

	public ContinueDialogClickListener(ConfirmDialogHolder confirmDialogHolder) {
		this.dialogHolder = confirmDialogHolder;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// While editing, the draft is committed and the view restored. While inserting, the screen
		// is left instead. In any other state the click does nothing.
		if (IntervalEditor.getInstance(this.dialogHolder.activity).isEditing()) {

			IntervalEditor.getInstance(this.dialogHolder.activity)
					.commitDraft();
			IntervalEditor.getInstance(this.dialogHolder.activity)
					.switchToView();
		} else if (IntervalEditor.getInstance(this.dialogHolder.activity)
				.isInserting()) {
			this.dialogHolder.activity.goBack();
		}
	}

	final ConfirmDialogHolder dialogHolder;

}
