/*
 * Smack packet filter that accepts only Presence packets of type subscribe.
 * XmppConnectionListener.reconnectionSuccessful registers the session's packet listener with it
 * after each successful reconnect.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

// Referenced classes of package com.evtabex.bicycle.service:
//            XmppConnectionListener

final class ConnectionPresenceFilter implements PacketFilter {

	ConnectionPresenceFilter(XmppConnectionListener xmppconnectionlistener) {
		owner = xmppconnectionlistener;
	}

	@Override
	public final boolean accept(Packet packet) {
		// The instanceof test makes every other packet type, and null, return false before the
		// cast.
		return (packet instanceof Presence)
				&& ((Presence) packet).getType() == org.jivesoftware.smack.packet.Presence.Type.subscribe;
	}

	final XmppConnectionListener owner;
}
