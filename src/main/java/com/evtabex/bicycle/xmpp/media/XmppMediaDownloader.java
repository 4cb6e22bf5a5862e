/*
 * Fetches a media item over the XMPP connection. It sends a MediaIQ get with op content and the
 * URI path as id, waits for the reply with the same packet id, and writes the reply's
 * Base64-decoded data parameter to the file. A missing or error reply is only logged, so download
 * then returns without writing or throwing.
 */
package com.evtabex.bicycle.xmpp.media;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.Base64;

public final class XmppMediaDownloader implements MediaDownloader {
	private static String TAG = "XmppMediaRetriever";
	private final XMPPConnection connection;
	private Uri uri;
	private File file;

	public XmppMediaDownloader(XMPPConnection connection, Uri uri, File to) {
		this.connection = connection;
		this.uri = uri;
		this.file = to;
	}

	@Override
	public void download() throws IOException {
		MediaIQ media = new MediaIQ();
		media.setType(IQ.Type.GET);
		media.setOperation("content");
		media.putParam("id", uri.getPath());
		// The collector is created before sending so a quick reply is not missed. It is cancelled
		// when sending fails or after the wait.
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(media.getPacketID()));
		try {
			connection.sendPacket(media);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			collector.cancel();
			throw new IOException(e.getMessage());
		}
		IQ reply = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		if (reply == null) {
			Log.e(TAG, "No response from server on status set.");
		} else if (reply.getType() == IQ.Type.ERROR) {
			Log.e(TAG, "Response Error from the server. Error:" + reply.getError());
		} else if (((MediaIQ) reply).download().size() > 0) {
			MediaIQ result = (MediaIQ) reply;
			String source = result.getParam("data");
			byte[] bytes = Base64.decode(source);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				StreamUtils.copy(new ByteArrayInputStream(bytes), fos);
			} finally {
				fos.close();
			}
		}
	}

}
