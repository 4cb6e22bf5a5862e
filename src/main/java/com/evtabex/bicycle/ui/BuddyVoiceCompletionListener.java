/*
 * Clears the shared playing flag when a clip ends, tells the UI handler to stop the play
 * animation, and wakes the worker waiting on playbackDone under the overlay's lock.
 */
package com.evtabex.bicycle.ui;

import android.media.MediaPlayer;

final class BuddyVoiceCompletionListener implements
		MediaPlayer.OnCompletionListener {
	private final BuddyPointOverlay overlay;

	BuddyVoiceCompletionListener(BuddyPointOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (BuddyPointOverlay.playing) {
			BuddyPointOverlay.playing = false;
		}
		this.overlay.uiHandler.sendEmptyMessage(88000);
		this.overlay.lock.lock();
		try {
			this.overlay.playbackDone.signalAll();
		} finally {
			this.overlay.lock.unlock();
		}
	}
}
