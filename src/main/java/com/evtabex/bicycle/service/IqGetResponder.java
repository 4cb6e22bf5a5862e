/*
 * Answers incoming PingIQ GET requests on the owning Session's connection. It sends a RESULT
 * addressed back to the sender that carries the request's packet ID, so the requester can match
 * the reply.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.protocol.ping.PingIQ;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

// Referenced classes of package com.evtabex.bicycle.service:
//            Session

final class IqGetResponder implements PacketListener {

	public IqGetResponder(Session xmppconnectionmanager) {
		owner = xmppconnectionmanager;
	}

	@Override
	public final void processPacket(Packet packet) {
		// Packets that are not PingIQ fall through with nothing done.
		if (!(packet instanceof PingIQ));
		else {
			try {
				PingIQ request = (PingIQ) packet;
				// Only GET is answered, so a received RESULT or ERROR ping produces no further
				// packet.
				if (request.getType() == IQ.Type.GET) {
					PingIQ getIq = new PingIQ();
					getIq.setType(IQ.Type.RESULT);
					getIq.setTo(request.getFrom());
					getIq.setPacketID(request.getPacketID());
					owner.connection.sendPacket(getIq);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final Session owner;
}
