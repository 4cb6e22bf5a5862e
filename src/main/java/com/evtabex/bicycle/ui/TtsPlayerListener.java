package com.evtabex.bicycle.ui;

import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

/**
 * Guidance speech needs nothing done when a phrase ends; the navigator queues the next one.
 */
final class TtsPlayerListener implements IBNTTSPlayerListener {
	final BNavigatorActivity activity;

	TtsPlayerListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onPlayEnd() {
	}
}
