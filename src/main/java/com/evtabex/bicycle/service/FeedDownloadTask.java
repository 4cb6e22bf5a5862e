/*
 * Downloads the media file named by a received message's body and tracks progress as message
 * status: 3 before the download, 4 once the file is present, 44 on any failure. Each change is
 * written to the database and sent as event 10001.
 */
package com.evtabex.bicycle.service;

import java.io.File;

import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.xmpp.media.HttpMediaDownloader;

final class FeedDownloadTask implements Comparable, Runnable {
	final ChatManager owner;
	private final long createdNanos;
	Message message;
	
	public FeedDownloadTask(ChatManager owner, Message message) {
		this.owner = owner;
		createdNanos = System.nanoTime();
		this.message = message;
	}
	
	@Override
	public final int compareTo(Object obj) {
		int res;
		if (obj instanceof FeedDownloadTask) {
			res = Long.valueOf(((FeedDownloadTask) obj).createdNanos).compareTo(Long.valueOf(createdNanos));
		} else {
			res = 0;
		}
		return res;
	}
	
	@Override
	public final void run() {
		try {
			//更新数据库消息状态
			owner.database.updateMessageStatus(message.packetId, 3);
			//更新界面消息状态
			EndoEvent event = new EndoEvent(10001, new Object[] { message.packetId, 3 });
			owner.dispatch(owner, event);
			
			// The body must be a numeric media id; a non-number throws and ends as status 44.
			long mediaId = Long.parseLong(message.getBody());
			
			File file = ChatManager.getVoiceFile(owner, mediaId);
			// An existing non-empty file is reused without downloading; a missing or zero-length
			// one is fetched from the feed URL built from the id.
			if (!file.exists() || file.length() == 0L) {
				//未下载
				String downloadUrl = HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaIdUrlFormat, mediaId);
				final HttpMediaDownloader httpMediaDownloader = new HttpMediaDownloader(downloadUrl, file);
                httpMediaDownloader.download();
			}
			owner.database.updateMessageStatus(message.packetId, 4);
			//更新界面消息状态
			EndoEvent event2 = new EndoEvent(10001, new Object[] { message.packetId, 4 });
			owner.dispatch(owner, event2);
		} catch (Exception e) {
			owner.database.updateMessageStatus(message.packetId, 44);
			EndoEvent endoeventp = new EndoEvent(10001, new Object[] { message.packetId, 44 });
			owner.dispatch(owner, endoeventp);
		}
	}
}
