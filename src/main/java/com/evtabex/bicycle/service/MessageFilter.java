/*
 * Packet filter that lets only Smack Message packets through, rejecting presence, IQ and every
 * other packet type.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

final class MessageFilter implements PacketFilter {
	final ChatManager owner;
	MessageFilter(ChatManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean accept(Packet packet) {
		return packet instanceof org.jivesoftware.smack.packet.Message;
	}
}
