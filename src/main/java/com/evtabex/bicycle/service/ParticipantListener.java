/*
 * Turns multi-user chat participant changes into events dispatched through the owning ChatManager.
 * Each callback carries the full participant address as payload, using event 1088 for joined, 1089
 * for left, 1090 for membership granted and 1091 for membership revoked.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;

final class ParticipantListener extends DefaultParticipantStatusListener {
	
	final ChatManager owner;
	
	ParticipantListener(ChatManager owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void joined(String participant) {
		// The nickname is the resource part of the participant address, the text after the slash
		// in room@service/nick.
		String nickname = StringUtils.parseResource(participant);
		(new StringBuilder(String.valueOf(nickname))).append("\u8FDB\u5165").toString();
		EndoEvent event = new EndoEvent(1088, participant);
		owner.dispatch(owner, event);
	}
	
	@Override
	public final void left(String participant) {
		String nickname = StringUtils.parseResource(participant);
		(new StringBuilder(String.valueOf(nickname))).append("\u9000\u51FA").toString();
		EndoEvent event = new EndoEvent(1089, participant);
		owner.dispatch(owner, event);
	}

	@Override
	public final void membershipGranted(String participant) {
		String nickname = StringUtils.parseResource(participant);
		(new StringBuilder(String.valueOf(nickname))).append("\u6DFB\u52A0").toString();
		EndoEvent event = new EndoEvent(1090, participant);
		owner.dispatch(owner, event);
	}

	@Override
	public final void membershipRevoked(String participant) {
		String nickname = StringUtils.parseResource(participant);
		(new StringBuilder(String.valueOf(nickname))).append("\u5220\u9664").toString();
		EndoEvent event = new EndoEvent(1091, participant);
		owner.dispatch(owner, event);
	}
}
