/*
 * Sends an already built chat packet, uploading attached media first, and records the outcome as
 * message status 1 before upload, 2 after sending, or 22 when the upload reports failure or
 * anything throws; each change goes to the database and out as event 10001.
 */
package com.evtabex.bicycle.service;

final class SendPacketTask implements Comparable, Runnable {
	final ChatManager owner;
	/**
	 * Used only by compareTo, which orders newer tasks first.
	 */
	final long createdNanos;
	Media media;
	org.jivesoftware.smack.packet.Message packet;
	
	public SendPacketTask(ChatManager owner, org.jivesoftware.smack.packet.Message p) {
		this.owner = owner;
		createdNanos = System.nanoTime();
		packet = p;
	}
	
	public SendPacketTask(ChatManager owner, org.jivesoftware.smack.packet.Message p, Media media) {
		this.owner = owner;
		createdNanos = System.nanoTime();
		packet = p;
		this.media = media;
	}

	@Override
	public final int compareTo(Object obj) {
		if (obj instanceof SendPacketTask)
			return Long.valueOf(((SendPacketTask) obj).createdNanos).compareTo(Long.valueOf(createdNanos));
		return 0;
	}

	@Override
	public final void run() {
		try {
			//更新数据库消息状态
			owner.database.updateMessageStatus(packet.getPacketID(), 1);
			//更新界面消息状态
			EndoEvent event = new EndoEvent(10001, new Object[] { packet.getPacketID(), 1 });
			owner.dispatch(owner, event);
			
			boolean good= true;
			
			// This task calls the ChatManager helpers for any audio or image media, and the
			// helpers decide whether an upload actually happens.
			if (media != null && media.isAudio()) {
				good = ChatManager.uploadVoiceIfNeeded(owner, media);
			} else if (media != null && media.isImage()){
				// For images, the packet body must hold the numeric media id, which is copied onto
				// the media before upload; a non-number throws and ends as status 22.
				media.setId(Long.parseLong(packet.getBody()));
				good = ChatManager.uploadPictureIfNeeded(owner, media); 
			}			
			
			// When the helper returns false, nothing is sent and the message is marked failed
			// (status 22).
			if (!good) {
				owner.database.updateMessageStatus(packet.getPacketID(), 22);
				owner.dispatch(owner, new EndoEvent(10001, new Object[] { packet.getPacketID(), Integer.valueOf(22) }));
				return;
			}
			owner.session.getConnection().sendPacket(packet);
			//更新数据库消息状态
			owner.database.updateMessageStatus(packet.getPacketID(), 2);
			//更新界面消息状态
			EndoEvent event2 = new EndoEvent(10001, new Object[] { packet.getPacketID(), 2});
			owner.dispatch(owner, event2);
			
		} catch (Exception e) {
			//更新数据库消息状态
			owner.database.updateMessageStatus(packet.getPacketID(), 22);
			//更新界面消息状态
			EndoEvent endoeventr = new EndoEvent(10001, new Object[] { packet.getPacketID(), Integer.valueOf(22) });
			owner.dispatch(owner, endoeventr);
		}
	}
}
