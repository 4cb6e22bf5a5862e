/*
 * Closes the publishing screen. The zero transition resources passed after finish turn off the
 * exit animation.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicCloseDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	TopicCloseDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	topic.finish();
    	topic.overridePendingTransition(0, 0);
    }
}
