/*
 * Sends one text or media chat message to each recipient through the ChatManager's XMPP
 * connection. For every recipient it builds a Smack packet, stores a local Message record with
 * status 1 and announces it, uploads media that still needs it, sends the packet and moves the
 * status to 2; any exception moves that packet to 22. Each status change goes to the database and
 * to listeners as event 10001 carrying the packet ID and status. Queued instances order newest
 * first by creation time.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message.Type;

final class ChatMessageSendTask implements Comparable, Runnable {
	final ChatManager owner;
	/**
	 * Captured with System.nanoTime at construction and used only for ordering, never as a
	 * wall-clock time.
	 */
	private final long createdNanos;
	String[] recipients;
	Media media;
	String text;
	org.jivesoftware.smack.packet.Message packet;
	
	public ChatMessageSendTask(ChatManager owner, String[] recipients, Media media) {
		this.owner = owner;
		createdNanos = System.nanoTime();
		this.recipients = recipients;
		this.media = media;
	}
	
	public ChatMessageSendTask(ChatManager owner, String[] recipients, String text) {
		this.owner = owner;
		createdNanos = System.nanoTime();
		this.recipients = recipients;
		this.text = text;
	}
	
	@Override
	public final int compareTo(Object obj) {
		int res;
		if (obj instanceof ChatMessageSendTask) {
			// Compares the other task's time to this one's, reversing natural order: with this
			// task created at 200 and the other at 100, the result is -1, so the newer task sorts
			// first.
			res = Long.valueOf(((ChatMessageSendTask) obj).createdNanos).compareTo(Long.valueOf(createdNanos));
		} else {
			res = 0;
		}
		return res;
	}
	
	@Override
	public final void run() {
		for (int i = 0; i < recipients.length; i++) {
			String recipient = recipients[i];
			// A fresh packet per recipient gets its own packet ID, so each recipient's status is
			// tracked on its own, and a failure for one recipient does not stop the loop for the
			// rest; the field keeps only the last packet.
			packet = new org.jivesoftware.smack.packet.Message();
			try {
				packet.setFrom(owner.session.getConnection().getUser());
				String to = owner.qualifyAddress(recipient);
				packet.setTo(to);
				packet.setType(Type.chat);
				if (text != null)
					packet.setBody(text);
				
				DefaultPacketExtension packExt;
				// Audio turns the packet into a normal message whose body is the media id, plus a
				// voice extension carrying the time and id.
				if (media != null && media.isAudio()) {
					packet.setType(Type.normal);
					packExt = (new DefaultPacketExtension("x", "http://jabber.org/protocol/message#voice"));
					packet.setBody(String.valueOf(media.getId()));
					packExt.setValue("time",String.valueOf(media.getDate()));
					packExt.setValue("id", String.valueOf(media.getId()));
					packet.addExtension(packExt);
				}
				
				if (media != null && media.isImage()) {
					packet.setType(Type.normal);
					packExt = (new DefaultPacketExtension("x", "http://jabber.org/protocol/message#pic"));
					packet.setBody(String.valueOf(media.getId()));
					if (media.getSource() != null)
						packExt.setValue("url", media.getSource());
					packExt.setValue("id", String.valueOf(media.getId()));
					packet.addExtension(packExt);
				}
				
				// Event 983 carries the stored message itself and is dispatched before the
				// status-1 update.
				Message msg = new Message(packet);
				msg.packetId = packet.getPacketID();
				msg.rank = 0;
				msg.stampText = String.valueOf(System.currentTimeMillis());
				msg.extraText = msg.stampText;
				msg.status = 1;
				owner.saveMessage(msg);
				EndoEvent event = new EndoEvent(983, msg);
				owner.dispatch(owner, event);
				owner.database.updateMessageStatus(packet.getPacketID(), 1);
				EndoEvent endoeviep = new EndoEvent(10001, new Object[] { packet.getPacketID(), Integer.valueOf(1) });
				owner.dispatch(owner, endoeviep);
				// The packet is only sent once its media has been uploaded.
				boolean flag = true;
				if (media != null && media.isAudio() && media.needsUpload()) {
					flag = ChatManager.uploadVoiceIfNeeded(owner, media);
				} else if (media != null && media.isImage() && media.needsUpload()){
					flag = ChatManager.uploadPictureIfNeeded(owner, media); 
				}
				
				// Status 2 is written only once the packet was sent; a failed upload marks it 22.
				if (!flag) {
					throw new IllegalStateException("media upload failed");
				}
				owner.session.getConnection().sendPacket(packet);
				
				owner.database.updateMessageStatus(packet.getPacketID(), 2);
				EndoEvent event2 = new EndoEvent(10001, new Object[] { packet.getPacketID(), Integer.valueOf(2) });
				owner.dispatch(owner, event2);
			} catch (Exception e) {
				owner.database.updateMessageStatus(packet.getPacketID(), 22);
				EndoEvent endoeventr = new EndoEvent(10001, new Object[] { packet.getPacketID(), Integer.valueOf(22) });
				owner.dispatch(owner, endoeventr);
			}
		}
	}
}
