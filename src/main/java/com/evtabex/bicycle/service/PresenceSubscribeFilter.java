/*
 * Smack packet filter, owned by Session, that accepts only Presence packets of type subscribe.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

// Referenced classes of package com.evtabex.bicycle.service:
//            Session

final class PresenceSubscribeFilter implements PacketFilter {

	PresenceSubscribeFilter(Session xmppconnectionmanager) {
		owner = xmppconnectionmanager;
	}

	@Override
	public final boolean accept(Packet packet) {
		// The instanceof test makes every other packet type, and null, return false before the
		// cast.
		return (packet instanceof Presence)
				&& ((Presence) packet).getType() == org.jivesoftware.smack.packet.Presence.Type.subscribe;
	}

	final Session owner;
}
