/*
 * Builds an XMPP ping IQ; an IQ of type RESULT carries no ping child, and any other type carries
 * an empty ping element.
 */
package com.evtabex.bicycle.protocol.ping;

import org.jivesoftware.smack.packet.IQ;

/**
 * Ping 请求包。
 */
public class PingIQ extends IQ {
	@Override
	public CharSequence getChildElementXML() {
		if (getType() == Type.RESULT) {
			return null;
		} else {
			return "<ping xmlns=\"urn:xmpp:ping\" />";
		}
	}
}
