package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.WorkoutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Main's home tab: its start button starts the recorder and the dashboard shows the ride. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFragmentTest {

	@Test
	public void startButtonRecordsAndTheDashboardShowsTheDistance() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		Activity splash = AppStart.launcher().get();
		splash.onWindowFocusChanged(true);
		AppStart.run(5000);
		Activity main = AppStart.next();
		assertEquals("Main", main.getClass().getSimpleName());
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class).create();
		WorkoutService service = controller.get();
		try {
		AppStart.run(1000);
		System.out.println(AppStart.screen(main));
		for (int i = 0; i < 50 && service.getState() != 1; i++) {
			AppStart.run(100);
		}
		main.findViewById(R.id.ButtonStartPause).performClick();
		for (int i = 0; i < 50 && service.getState() != 2; i++) {
			AppStart.run(100);
		}
		assertEquals(2, service.getState());
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		for (int i = 0; i <= 10; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(31.0 + i * 0.0001);
			l.setLongitude(121.0);
			l.setAccuracy(5);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
			AppStart.run(1100);
		}
		String screen = AppStart.screen(main);
		System.out.println(screen);
		assertTrue(screen.contains("0.11"));
		} finally {
			controller.destroy();
			AppStart.run(500);
		}
	}
}
