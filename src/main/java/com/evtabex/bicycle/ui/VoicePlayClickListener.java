/*
 * Click handler for a voice bubble's play control. It turns the message body into the voice file
 * path and calls playVoice, so a click starts the clip or stops one already playing. A body that
 * is not a number throws from parseLong.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Message;

import java.io.File;

final class VoicePlayClickListener implements
		View.OnClickListener {
	private final Message message;
	private final BuddyPointOverlay overlay;

	VoicePlayClickListener(BuddyPointOverlay overlay,
			Message message) {
		this.overlay = overlay;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		long timestamp = Long.parseLong(this.message.getBody());
		File recordedFile = this.overlay.voiceFile(timestamp);
		this.overlay.playVoice(recordedFile.getAbsolutePath());
	}
}
