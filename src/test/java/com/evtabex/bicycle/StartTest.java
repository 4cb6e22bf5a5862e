package com.evtabex.bicycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, as a phone does it: the launcher activity through the manifest, with the server replacement up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherWithoutAccountOpensLogin() throws Exception {
		AppStart.server();
		Activity splash = AppStart.launcher().get();
		System.out.println(AppStart.screen(splash));
		Activity next = AppStart.started();
		System.out.println(AppStart.screen(next));
		assertEquals("Login", next.getClass().getSimpleName());
	}

	@Test
	public void storedAccountLogsInAndOpensMain() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		Activity splash = AppStart.launcher().get();
		splash.onWindowFocusChanged(true);
		Activity next = AppStart.started();
		System.out.println(AppStart.screen(next));
		assertEquals("Main", next.getClass().getSimpleName());
	}
}
