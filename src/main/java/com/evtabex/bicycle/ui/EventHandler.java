/*
 * Handler tied to the fragment: it logs each message's what, and forwards messages whose obj is an
 * EndoEvent to WorkoutFragment.dispatchEvent; other messages are only logged.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class EventHandler extends Handler {
	
	final WorkoutFragment activity;
	
	EventHandler(WorkoutFragment activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.logInfo("收到事件:" + msg.what);
		if (msg.obj instanceof EndoEvent) {
			EndoEvent event = (EndoEvent) msg.obj;
			activity.dispatchEvent(event);
		}
	}
}
