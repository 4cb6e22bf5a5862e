package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** People near the current position, each placed there by the app's own position upload. */
@RunWith(RobolectricTestRunner.class)
public class NearbyUsersTest {

	@Test
	public void userWhoUploadedAPositionIsListedNearby() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppStart.server();
		TopicFlowTest.login("alice");
		EndoMapActivityTest.feed(EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, 28.196, 112.977));
		AppStart.until(() -> LocationService.getLastLocation().getLatitude() == 28.196);

		TopicFeedFlowTest.switchTo("bob");
		EndoMapActivityTest.feed(EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, 28.2, 112.98));
		AppStart.until(() -> LocationService.getLastLocation().getLatitude() == 28.2);
		// as HomeActivity.goNearbyUser opens it
		NearbyUserActivity nearby = TopicFlowTest.open(NearbyUserActivity.class, new Intent().putExtra("category", "user"));
		AppStart.until(() -> AppStart.screen(nearby).contains("alice") && AppStart.screen(nearby).contains("0.53km"));
		String screen = AppStart.screen(nearby);
		System.out.println(screen);
		assertTrue(screen.contains("附近的人"));
		assertTrue(screen.contains("alice"));
		assertTrue(screen.contains("0.53km")); // from bob's position to alice's
		assertTrue(!screen.contains("bob"));

		// a person's row opens the profile
		Activity profile = TopicFlowTest.click(((PullToRefreshListView) nearby.findViewById(R.id.ListView)).getListView(), 0);
		AppStart.until(() -> AppStart.screen(profile).contains("alice"));
		screen = AppStart.screen(profile);
		System.out.println(screen);
		assertTrue(screen.contains("alice"));
	}
}
