/*
 * Handles the video source choice. Row 0 records a new video, row 1 picks an existing one, and
 * other rows are only logged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class TopicMediaDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	TopicMediaDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
			case 0:
				topic.captureVideo();
				break;
			case 1:
				topic.pickVideo();
				break;
			default:
				Log.w(PublisherTopic.TAG, "DialogInterface onClick : invalid which code");
				break;
		}
	}
}
