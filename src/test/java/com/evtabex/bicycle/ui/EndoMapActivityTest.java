package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.TrackOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The workout map: live position during a ride and the playback of a finished workout's track. */
@RunWith(RobolectricTestRunner.class)
public class EndoMapActivityTest {

	@Before
	public void logIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
	}

	private static long fixes;

	/** A fix taken an hour after the last one, so LocationManager's minimum interval (the app's scan span) lets it through. */
	static Location fix(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setElapsedRealtimeNanos(++fixes * java.util.concurrent.TimeUnit.HOURS.toNanos(1));
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(5f);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/** Feeds a fix to this test's location manager and to the one LocationService holds (its singleton outlives a test). */
	public static void feed(Location l) throws Exception {
		java.lang.reflect.Field held = LocationService.class.getDeclaredField("context");
		held.setAccessible(true);
		LocationManager mine = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		LocationManager its = (LocationManager) ((Context) held.get(LocationService.getInstance())).getSystemService(Context.LOCATION_SERVICE);
		for (LocationManager lm : its == mine ? new LocationManager[] { mine } : new LocationManager[] { mine, its }) {
			shadowOf(lm).setProviderEnabled(l.getProvider(), true);
			shadowOf(lm).simulateLocation(l);
		}
	}

	/** A ride going on, as WorkoutService runs it. */
	static void ride() throws Exception {
		ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.getDefault());
		ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.CHINA);
		WorkoutService service = Robolectric.buildService(WorkoutService.class).create().get();
		AppStart.until(() -> service.getState() == 1);
		WorkoutService.sendPause();
		AppStart.until(() -> service.getState() == 2);
	}

	@Test
	public void liveMapShowsFedPosition() throws Exception {
		ride();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndoMapActivity.class).putExtra("typeKey", 0);
		EndoMapActivity map = Robolectric.buildActivity(EndoMapActivity.class, intent).setup().get();
		feed(fix(LocationManager.GPS_PROVIDER, 39.915, 116.404));
		AppStart.until(() -> map.mapController.mapView.getOverlays().stream()
				.anyMatch(o -> o instanceof MyLocationOverlay && ((MyLocationOverlay) o).getMyLocation().latitude == 39.915));
		System.out.println(AppStart.screen(map));
		LocationData mine = null;
		for (Overlay o : map.mapController.mapView.getOverlays()) {
			if (o instanceof MyLocationOverlay) {
				mine = ((MyLocationOverlay) o).getMyLocation();
			}
		}
		assertNotNull(mine);
		assertEquals(39.915, mine.latitude, 1e-6);
		assertEquals(116.404, mine.longitude, 1e-6);
	}

	@Test
	public void smileyPanelOpensFromVoiceMode() throws Exception {
		ride();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndoMapActivity.class).putExtra("typeKey", 0);
		ActivityController<EndoMapActivity> controller = Robolectric.buildActivity(EndoMapActivity.class, intent).setup();
		EndoMapActivity map = controller.get();
		try {
			map.onBackPressed(); // closes the open smiley panel
			map.findViewById(R.id.chatting_mode_btn).performClick(); // to voice input
			assertEquals(View.GONE, map.findViewById(R.id.text_panel_ll).getVisibility());
			map.findViewById(R.id.chatting_attach_btn).performClick();
			assertEquals(View.VISIBLE, map.findViewById(R.id.chatting_bottom_panel).getVisibility());
			assertEquals(View.VISIBLE, map.findViewById(R.id.text_panel_ll).getVisibility());
		} finally {
			controller.pause().stop().destroy();
			WorkoutService.getHandler().getLooper().quit(); // the next ride() starts its own service thread
		}
	}

	@Test
	public void playbackDrawsFinishedTrack() throws Exception {
		Workout workout = new Workout(4711L);
		workout.title = "alice";
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 5; i++) {
			Trackpoint p = new Trackpoint();
			p.workoutId = 4711L;
			p.instruction = i == 0 ? 1 : 2;
			p.time = 1000000L + i * 10000L;
			p.latitude = 39.90 + i * 0.01;
			p.longitude = 116.40;
			p.distance = i * 1.1f;
			db.insertTrackpoint(p);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndoMapActivity.class)
				.putExtra("typeKey", 1).putExtra("workout", workout);
		EndoMapActivity map = Robolectric.buildActivity(EndoMapActivity.class, intent).setup().get();
		AppStart.until(() -> map.mapController.mapView.getOverlays().stream()
				.anyMatch(o -> o instanceof TrackOverlay && ((TrackOverlay) o).getLocation().getLatitudeE6() != 0));
		System.out.println(AppStart.screen(map));
		GeoPoint centre = null;
		for (Overlay o : map.mapController.mapView.getOverlays()) {
			if (o instanceof TrackOverlay) {
				centre = ((TrackOverlay) o).getLocation();
			}
		}
		assertNotNull(centre);
		assertEquals(39920000, centre.getLatitudeE6());
		assertEquals(116400000, centre.getLongitudeE6());
	}
}
