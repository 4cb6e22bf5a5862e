package com.evtabex.bicycle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.ui.MainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** The logged-in session's profile (urn:xmpp:ui) and wallet (urn:xmpp:account) calls against the server. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void updatedProfileComesBackFromTheServer() throws Exception {
		MainTest.loggedIn();
		Session session = Session.getInstance();
		UserInfo change = new UserInfo();
		change.setNickname("Alicia");
		change.setSchool("Beijing");
		session.updateUserInfo(change);

		UserInfo reloaded = session.loadUserInfo("alice", 0);
		assertEquals("Alicia", reloaded.getNickname());
		assertEquals("Beijing", reloaded.getSchool());
	}

	@Test
	public void accountBalanceIsTheServers() throws Exception {
		MainTest.loggedIn();
		assertEquals(AppServer.START_BALANCE, Session.getInstance().getAccount(1).balance, 0.001);
	}

	@Test
	public void facadeStopEndsTheConnection() throws Exception {
		MainTest.loggedIn();
		new BicycleBinder(BicycleService.getInstance()).stop();
		AppStart.until(() -> !Session.getInstance().getConnection().isConnected());
		assertFalse(Session.getInstance().getConnection().isConnected());
	}
}
