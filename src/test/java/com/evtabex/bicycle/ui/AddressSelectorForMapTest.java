package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picking two points on the map and building the walking route between them. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectorForMapTest {

	private static void addHere(AddressSelectorForMap map, double lat, double lon) throws Exception {
		// outside a ride the client is asked for a network fix once a scan span (10 min)
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(10));
		Location fix = EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, lat, lon);
		fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		EndoMapActivityTest.feed(fix);
		AppStart.until(() -> LocationService.getLastLocation().getLatitude() == lat);
		int added = map.routeManager.getPoints().size() + 1;
		map.findViewById(R.id.from_location).performClick();
		ListView menu = (ListView) map.popupMenuView.findViewById(R.id.listview);
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.menu_layout_content).performClick(); // strAddToRoute
		AppStart.until(() -> map.routeManager.getPoints().size() == added);
	}

	@Test
	public void twoPickedPointsGiveWalkingRouteOfTheirDistance() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		// as MotivationActivity.pickRouteNodes starts it, without the current location as first node
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectorForMap.class)
				.putExtra("isLoadRouteNode", true);
		AddressSelectorForMap map = Robolectric.buildActivity(AddressSelectorForMap.class, intent).setup().get();
		addHere(map, 39.908722, 116.397499);
		addHere(map, 39.902842, 116.427077);
		map.findViewById(R.id.ButtonContainer).performClick();
		AppStart.until(() -> map.isFinishing());

		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		ArrayList<PointOfInterest> points = shadowOf(map).getResultIntent().getParcelableArrayListExtra("points");
		assertEquals(2, points.size());
		assertEquals("天安门", points.get(0).title);
		assertEquals("北京站", points.get(1).title);
		float[] metres = new float[1];
		Location.distanceBetween(39.908722, 116.397499, 39.902842, 116.427077, metres);
		assertEquals(metres[0], points.get(1).getInt("distanceM"), 10);
	}

	@Test
	public void routeWithoutAFixClosesTheProgressAndSaysSo() throws Exception {
		// as EndoMapActivity starts it, from the current location, before any fix came in
		java.lang.reflect.Field fix = LocationService.class.getDeclaredField("lastLocation");
		fix.setAccessible(true);
		fix.set(null, null); // the other case here feeds one
		ArrayList<PointOfInterest> points = new ArrayList<PointOfInterest>();
		points.add(new PointOfInterest(new com.baidu.platform.comapi.basestruct.GeoPoint(39902842, 116427077)));
		points.get(0).title = "北京站";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectorForMap.class)
				.putExtra("isLoadRouteNode", true).putExtra("isLoadCurrentLoc", true).putParcelableArrayListExtra("points", points)
				.putExtra("mode", 1); // no location tracking of its own
		AddressSelectorForMap map = Robolectric.buildActivity(AddressSelectorForMap.class, intent).setup().get();
		AddressSelectorForMap.finishSelection(map); // its confirm button
		AppStart.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("抱歉，未找到线路结果", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
