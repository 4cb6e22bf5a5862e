package com.evtabex.bicycle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.ui.MainTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** Queued ad statistics are flushed to the server (urn:xmpp:command op=adstat) and leave the queue. */
@RunWith(RobolectricTestRunner.class)
public class AdStatReporterTest {

	private static Article stat() {
		Article stat = new Article();
		stat.id = 1234567L;
		stat.tag = "banner";
		stat.action = "click";
		stat.extras = "位置=首页";
		return stat;
	}

	@Test
	public void queuedStatReachesTheServerAndLeavesTheQueue() throws Exception {
		MainTest.loggedIn();
		AdStatReporter.getStore().insertStat(stat());
		new PendingFlushTask().run();
		AppStart.until(() -> !AppServer.adstats().isEmpty());

		assertEquals(1, AppServer.adstats().size());
		Map<String, String> sent = AppServer.adstats().get(0);
		assertEquals("alice", sent.get("jid"));
		assertEquals("banner", sent.get("tag"));
		assertEquals("click", sent.get("action"));
		assertEquals("1234567", sent.get("time"));
		assertEquals("位置=首页", new String(java.util.Base64.getMimeDecoder().decode(sent.get("extras")), "UTF-8"));
		assertTrue(AdStatReporter.getStore().getAllStats().isEmpty());
	}

	@Test
	public void statIsKeptWhenTheServerIsGone() throws Exception {
		MainTest.loggedIn();
		AppServer.stop();
		new UploadTask(stat()).run();
		assertEquals(1, AdStatReporter.getStore().getAllStats().size());
		assertEquals("click", ((Article) AdStatReporter.getStore().getAllStats().get(0)).action);
	}
}
