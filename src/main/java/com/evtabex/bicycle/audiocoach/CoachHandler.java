/*
 * Follows the headset-control setting on each settings message, starting the owner's audio player
 * when it turns on and releasing it when it turns off.
 */
package com.evtabex.bicycle.audiocoach;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class CoachHandler extends Handler {

	final AudioCoach owner;
	
	CoachHandler(AudioCoach owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Settings changed: follow the headset-control option
		if (msg.what == 0) {
			// Acting only on a real change means repeated messages don't restart or release the
			// player again.
			if (AppSettings.isHeadsetControl() != owner.enabled) {
				owner.enabled = AppSettings.isHeadsetControl();
				if (owner.enabled)
					owner.startEngine();
				else
					owner.releaseEngine();
			}
		}
	}
}
