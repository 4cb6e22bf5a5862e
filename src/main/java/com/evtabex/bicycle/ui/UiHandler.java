/*
 * Routes handler messages for the overlay: messages carrying an EndoEvent go to handleEvent, and
 * all others go to handleUiMessage. Exceptions are printed so the handler keeps running.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class UiHandler extends Handler {
	private final BuddyPointOverlay overlay;

	UiHandler(BuddyPointOverlay adapter) {
		this.overlay = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.obj instanceof EndoEvent) {
				EndoEvent e = (EndoEvent) msg.obj;
				this.overlay.handleEvent(e);
			} else {
				this.overlay.handleUiMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
