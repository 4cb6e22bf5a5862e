/*
 * After dismissing the dialog, row 0 records audio and row 1 shows the warning resource, both with
 * mode 5. Other rows are only logged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class TopicCountDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;
	private final int mode;

	TopicCountDialogListener(PublisherTopic topic) {
		this.topic = topic;
		// mode is fixed at 5 for every instance.
		mode = 5;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
        switch (which) {
            case 0:
				topic.recordAudio(mode);
                break;
            case 1:
            	topic.showWarningRes(mode);
                break;
            default:
            	Log.w(PublisherTopic.TAG, "DialogInterface onClick : invalid which code");
                break;
        }
    }
}
