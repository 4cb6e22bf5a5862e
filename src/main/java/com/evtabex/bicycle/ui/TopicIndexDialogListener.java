/*
 * Stores the chosen row index directly as the topic's sport type, so the row order must match the
 * sport type values. It then refreshes the type views.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicIndexDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	TopicIndexDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();

    	topic.sportType = which;
		topic.updateTypeViews();
    }
}
