package com.evtabex.bicycle.audiocoach;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Audio player for platforms with audio focus: other audio ducks while speech plays, and the
 * headset keys are routed to HeadsetReceiver as the media button receiver.
 */
public class AudioManagerNew extends AudioManagerOld implements AudioManager.OnAudioFocusChangeListener {

	public AudioManagerNew() {
		mediaButtonRouted = true;
	}

	/**
	 * Called when speech has ended: other audio gets its focus back.
	 */
	@Override
	public void initialize() {
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public void release() {
		audioManager.abandonAudioFocus(this);
		super.release();
	}

	/**
	 * Called before speech: takes transient focus so that music ducks.
	 */
	@Override
	public int getMode() {
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		return AudioManager.STREAM_MUSIC;
	}

	@Override
	public void start() {
		audioManager.registerMediaButtonEventReceiver(new ComponentName(context, HeadsetReceiver.class));
		super.start();
	}

	@Override
	public void stop() {
		audioManager.unregisterMediaButtonEventReceiver(new ComponentName(context, HeadsetReceiver.class));
		super.stop();
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
