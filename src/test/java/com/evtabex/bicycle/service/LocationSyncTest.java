package com.evtabex.bicycle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.BicycleService;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** A fed position is uploaded (geoloc SET) and a second account's jids channel gets it back. */
@RunWith(RobolectricTestRunner.class)
public class LocationSyncTest {

	@Test
	public void uploadedPositionReachesSecondAccount() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER); // no ride: the normal option asks the network provider alone
		fix.setLatitude(28.196);
		fix.setLongitude(112.977);
		fix.setAccuracy(5f);
		fix.setTime(System.currentTimeMillis());
		com.evtabex.bicycle.ui.EndoMapActivityTest.feed(fix);
		AppStart.until(() -> LocationService.getLastLocation() != null);

		// bob signs in on the same server and asks for alice's position on the jids channel
		AppServer.register("bob", "pw", "Bob R", "2");
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		Session bob = new Session(config, "bob", "pw", BicycleService.getInstance());
		bob.connectAndLogin();
		LocationService.getInstance().setConnection(bob);
		final List<GeoLocation> got = new ArrayList<GeoLocation>();
		LocationSyncManager sync = LocationSyncManager.getInstance();
		sync.addMember("jids", "alice@example");
		sync.subscribe("jids", null, new EventListener() {
			public void onEvent(EndoEvent e) {
				got.addAll((List<GeoLocation>) e.data);
			}
		});
		AppStart.until(() -> sync.findLocation("jids", "alice").latitude != 0);
		GeoLocation alice = sync.findLocation("jids", "alice");
		assertNotNull(alice);
		assertEquals(28.196, alice.latitude, 1e-5);
		assertEquals(112.977, alice.longitude, 1e-5);
		// the app's user, now bob, has an entry of his own, added with the answer and named by his nickname
		AppStart.until(() -> !got.isEmpty());
		assertEquals("Bob R", sync.findLocation("jids", "bob").username);
	}
}
