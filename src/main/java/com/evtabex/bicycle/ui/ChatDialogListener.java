/*
 * Handles the chat screen's photo source dialog. It dismisses the dialog first; then item 0
 * captures a photo, item 1 picks one, and any other index is only logged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class ChatDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final Chat chat;

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		switch (id) {
		case 0:
			chat.capturePhoto();
			return;

		case 1:
			chat.pickPhoto();
			return;

		default:
			Log.w("Chat",
					"DialogInterface onClick : invalid which code");
			break;
		}
	}

	ChatDialogListener(Chat chat) {
		this.chat = chat;
	}
}
