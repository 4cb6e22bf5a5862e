package com.evtabex.bicycle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.database.WorkoutDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The ride recorder: start, GPS fixes, pause, resume, stop, and the ride saved. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutServiceTest {

	private static void await(WorkoutService service, int state) throws Exception {
		for (int i = 0; i < 50 && service.getState() != state; i++) {
			AppStart.run(100);
		}
		assertEquals(state, service.getState());
	}

	private static void fix(LocationManager lm, double lat, double lon) throws Exception {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		AppStart.run(1100);
	}

	@Test
	public void rideIsRecordedPausedResumedAndSaved() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		// A worker of an earlier test's service may still hold the recorder's lock.
		if (WorkoutService.getHandler() != null)
			WorkoutService.getHandler().getLooper().quit();
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class).create();
		WorkoutService service = controller.get();
		try {
		await(service, 1);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);

		WorkoutService.sendPause();
		await(service, 2);
		for (int i = 0; i <= 10; i++) {
			fix(lm, 31.0 + i * 0.0001, 121.0);
		}
		WorkoutService.sendPause();
		await(service, 3);
		WorkoutService.sendPause();
		await(service, 2);
		fix(lm, 31.0012, 121.0);
		WorkoutService.sendStop();
		// Finishing saves the ride (state 4) and prepares the next one (state 1).
		await(service, 1);

		List rides = new WorkoutDatabase(RuntimeEnvironment.getApplication()).getAllWorkouts();
		Workout ride = (Workout) rides.get(0);
		System.out.println("distance " + ride.totalDistance + " duration " + ride.elapsedTime + " laps " + ride.lapCount);
		// Ten steps of 11.1 m before the pause, of which the track filter may still hold the last few back;
		// the stretch to the first fix after resuming adds nothing (pauseWorkout), and no step counts twice.
		assertTrue(ride.totalDistance > 0.05 && ride.totalDistance <= 0.112);
		assertTrue(ride.elapsedTime > 0);
		} finally {
			controller.destroy();
			AppStart.run(500);
		}
	}
}
