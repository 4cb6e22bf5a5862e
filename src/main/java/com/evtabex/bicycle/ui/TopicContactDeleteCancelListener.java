/*
 * Negative-button handler of the delete dialog; its body is empty, so cancelling calls nothing on
 * the topic or the contact list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicContactDeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteContactListener clickListener;
	
	TopicContactDeleteCancelListener(final DeleteContactListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public final void onClick(DialogInterface dialogInterface, int which) {	
	}
}
