/*
 * Handles the location source choice. Row 0 locates the device, row 1 picks an address on a map
 * and row 2 searches for one. Other rows are only logged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class TopicMenuDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	TopicMenuDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();

        switch (which) {
            case 0:
            	// Clearing the selected point first means a point picked earlier does not stay
            	// selected once locating starts.
            	topic.selectedPoi = null;
                topic.startLocating();
                break;
            case 1:
                topic.selectAddressMap();
                break;
            case 2:
                topic.selectAddressSearch();
                break;
            default:
            	Log.w(PublisherTopic.TAG, "DialogInterface onClick : invalid which code");
                break;
        }
    }
}
