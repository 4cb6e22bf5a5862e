/*
 * Receives packets from the connection and passes each Smack Message to ChatManager.handleMessage
 * together with the owning manager; packets of any other type are ignored.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class MessagePacketListener implements PacketListener {
	final ChatManager owner;
	MessagePacketListener(ChatManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void processPacket(Packet packet) {
		if (packet instanceof org.jivesoftware.smack.packet.Message) {
			org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
			ChatManager.handleMessage(owner, message);
		}
	}
}
