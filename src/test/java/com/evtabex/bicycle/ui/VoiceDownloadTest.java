package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertArrayEquals;

import android.os.Environment;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.utils.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** A received voice message: its clip is fetched at once from media.do by the id the message carries. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadTest {

	@Test
	public void receivedVoiceClipIsDownloaded() throws Exception {
		MainTest.loggedIn();
		byte[] clip = "#!AMR\n0123456789".getBytes("ISO-8859-1");
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr");
		FileOutputStream out = new FileOutputStream(source);
		out.write(clip);
		out.close();
		// bob's phone uploads the clip and sends the message as ChatManager.sendVoice does
		Map<String, String> params = new HashMap<String, String>();
		params.put("jid", "bob@" + AppServer.domain());
		params.put("id", "777001");
		params.put("type", "audio/amr");
		HttpUtil.uploadFile(HttpUtil.getFeedUrl() + "media.do", params, source);
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		Message voice = new Message("alice@" + AppServer.domain(), Message.Type.normal);
		voice.setBody("777001");
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#voice");
		ext.setValue("time", "3");
		ext.setValue("id", "777001");
		voice.addExtension(ext);
		bob.sendPacket(voice);
		File got = new File(Environment.getExternalStorageDirectory(), "/data/com.evtabex.bicycle/cache/voice/777001.amr");
		AppStart.until(() -> got.length() == clip.length);
		bob.disconnect();

		assertArrayEquals(clip, Files.readAllBytes(got.toPath()));
	}
}
