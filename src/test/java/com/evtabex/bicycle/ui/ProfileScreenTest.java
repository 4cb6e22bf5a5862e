package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtabex.bicycle.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** Another account's profile: its info comes from the server and shows in the header. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

	@Test
	public void otherAccountInfoIsShown() throws Exception {
		AppStart.server();
		AppServer.register("bob", "pw", "Bobby Rider", "1");
		AppStart.login("alice");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("jid", "bob");
		Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
		AppStart.until(() -> AppStart.screen(profile).contains("Bobby Rider"));
		String screen = AppStart.screen(profile);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Bobby Rider"));
	}
}
