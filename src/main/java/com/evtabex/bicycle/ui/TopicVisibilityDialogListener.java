/*
 * Maps the chosen visibility row to the topic's browseMode and refreshes its text.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class TopicVisibilityDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	TopicVisibilityDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
        switch (which) {
            // Rows and stored values differ: row 0 stores 1, row 1 stores 0 and row 2 stores 2.
            case 0:
            	topic.browseMode = 1;
                break;
            case 1:
            	topic.browseMode = 0;
                break;
            case 2:
            	topic.browseMode = 2;
                break;
            default:
            	Log.w(PublisherTopic.TAG, "DialogInterface onClick : invalid which code");
                break;
        }
    	// Runs even for an invalid row, which leaves browseMode unchanged.
    	topic.updateBrowseModeText();
    }
}
