package com.evtabex.bicycle.service;

import java.util.Iterator;
import java.util.TimerTask;

import org.jivesoftware.smackx.muc.MultiUserChat;

// Rejoins every known room that is no longer joined while the session is online.
final class RoomRejoinTask extends TimerTask {
	
	final ChatManager owner;
	
	RoomRejoinTask(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (owner.session.isOnline()) {
				for (Iterator iter = owner.rooms.keySet().iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					
					// rooms maps room keys to MultiUserChat objects. Only rooms that report not
					// joined are rejoined.
					if (!((MultiUserChat) owner.rooms.get(key)).isJoined()) {
						owner.joinRoom(key);
					}
				}
			}
		} catch (Exception e) {
			// An exception ends this pass, skipping the remaining rooms until the next run. The
			// Timer thread keeps running.
			e.printStackTrace();
		}
	}
}
