package com.evtabex.bicycle.audiocoach;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.evtabex.bicycle.BicycleApplication;

/**
 * Audio player for platforms without audio focus: speech plays on the music stream and the
 * headset keys reach HeadsetReceiver through a receiver registered while the coach runs.
 */
public class AudioManagerOld extends AudioManagerBase {

	final Context context = BicycleApplication.getInstance();
	final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	private HeadsetReceiver receiver;
	/** True where the media button reaches HeadsetReceiver through AudioManager instead. */
	boolean mediaButtonRouted = false;

	public AudioManagerOld() {
	}

	@Override
	public void initialize() {
	}

	@Override
	public void release() {
		stop();
	}

	/**
	 * Not ready while a call rings or is in progress.
	 */
	@Override
	public boolean isReady() {
		return audioManager.getMode() == AudioManager.MODE_NORMAL;
	}

	/**
	 * The stream that speech plays on.
	 */
	@Override
	public int getMode() {
		return AudioManager.STREAM_MUSIC;
	}

	@Override
	public void start() {
		if (receiver == null) {
			receiver = new HeadsetReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
			if (!mediaButtonRouted)
				filter.addAction(Intent.ACTION_MEDIA_BUTTON);
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	public void stop() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
