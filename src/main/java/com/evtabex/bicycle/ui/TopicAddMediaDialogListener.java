/*
 * Handles the add-media choice. Row 0 takes a photo with the camera, row 1 picks gallery images
 * and row 2 opens the media list. Other rows are only logged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class TopicAddMediaDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	TopicAddMediaDialogListener(PublisherTopic topic) {
		this.topic = topic;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
			case 0: {
				// The camera and the gallery both refuse once 12 photos are attached. With 11
				// photos, one more is still allowed. The media list in row 2 has no such check.
				if (topic.imageMedias.size() >= 12) {
					GraphUiHelper.showToast(topic, "一次最多只能12张照片", false);
				}
				else {
					topic.captureImage();
				}
				break;
			}
			case 1: {
				if (topic.imageMedias.size() >= 12) {
					GraphUiHelper.showToast(topic, "一次最多只能12张照片", false);
				}
				else {
					topic.pickGalleryImages();
				}
				break;
			}	
			case 2:
				topic.pickMediaList();
				break;
	        default:
            	Log.w(PublisherTopic.TAG, "DialogInterface onClick : invalid which code");
        		break;
		}
	}
}
