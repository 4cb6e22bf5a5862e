/*
 * Dialog click listener with an empty body. It leaves the dialog to its own button handling and
 * never reads the stored topic.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	EmptyDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	
    }
}
