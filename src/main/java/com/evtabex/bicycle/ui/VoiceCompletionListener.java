/*
 * Stops and hides a voice row's animation when the shared MediaPlayer finishes its clip.
 * VoicePlayListener attaches one after each playback starts.
 */
package com.evtabex.bicycle.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.evtabex.bicycle.ui.views.AnimImageView;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	VoiceCompletionListener(VoicePlayListener listener,AnimImageView voice) {
		this.voicePlayListener = listener;
		this.animView = voice;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		animView.stopPlaying();
		animView.setVisibility(View.GONE);
	}

	final VoicePlayListener voicePlayListener;
	private final AnimImageView animView;
}
