package com.evtabex.bicycle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.database.LapCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.DistanceUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The ride recorder's rules: the start countdown, laps per kilometre and per mile, and the stored minimum speed. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutServiceTest {

	private ServiceController<WorkoutService> controller;

	private WorkoutService prepared() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		// A worker of an earlier test's service may still hold the recorder's lock.
		if (WorkoutService.getHandler() != null)
			WorkoutService.getHandler().getLooper().quit();
		controller = Robolectric.buildService(WorkoutService.class).create();
		await(1);
		return controller.get();
	}

	private void await(int state) throws Exception {
		AppStart.until(() -> controller.get().getState() == state);
		assertEquals(state, controller.get().getState());
	}

	@Test
	public void countdownShowsTheSecondsLeftAndStartsTheRideOrIsCancelled() throws Exception {
		WorkoutService service = prepared();
		AppSettings.setDelayStart(3);
		// The countdown button sends stop while no ride runs; stop again cancels.
		WorkoutService.sendStop();
		await(5);
		AppStart.until(() -> service.workout.elapsedTime < 0);
		// The seconds left are kept as a negative elapsed time.
		assertTrue(service.workout.elapsedTime < 0 && service.workout.elapsedTime >= -3);
		WorkoutService.sendStop();
		await(1);
		WorkoutService.sendStop();
		await(5);
		AppStart.until(() -> service.getState() == 2);
		assertEquals(2, service.getState());
		controller.destroy();
	}

	@Test
	public void lapsAreRecordedPerKilometreAndPerMile() throws Exception {
		WorkoutService service = prepared();
		WorkoutService.sendPause();
		await(2);
		// Fixes as the track filter hands them on, 500 m apart: 2.5 km in all.
		for (int i = 0; i <= 5; i++) {
			Location l = new Location("gps");
			l.setLatitude(31.0 + i * 0.0045);
			l.setLongitude(121.0);
			service.onTrackpointAdded(new Trackpoint(l, service.workout.workoutId));
			// the service keeps one point pending, so each is handed on once the last is taken
			AppStart.until(() -> service.workout.location.getLatitude() == l.getLatitude());
		}
		long id = service.workout.workoutId;
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		AppStart.until(() -> db.getLaps(id, DistanceUnit.METRIC).getCount() == 2 && db.getLaps(id, DistanceUnit.IMPERIAL).getCount() == 1);
		LapCursor km = db.getLaps(id, DistanceUnit.METRIC);
		assertEquals(2, km.getCount());
		km.moveToLast();
		assertEquals(2, km.getNumber());
		km.close();
		LapCursor miles = db.getLaps(id, DistanceUnit.IMPERIAL);
		assertEquals(1, miles.getCount());
		miles.close();
		db.close();
		controller.destroy();
	}

	@Test
	public void aRideStoresItsLowestSpeedAsItsMinimumSpeed() throws Exception {
		WorkoutService service = prepared();
		WorkoutService.sendPause();
		await(2);
		long id = service.workout.workoutId;
		float[] speeds = {5F, 3F, 6F};
		for (int i = 0; i < speeds.length; i++) {
			ValueDefaults sensor = new ValueDefaults();
			sensor.ratio = speeds[i];
			service.onSensorData(sensor);
			Location l = new Location("gps");
			l.setLatitude(31.0 + i * 0.0045);
			l.setLongitude(121.0);
			service.onTrackpointAdded(new Trackpoint(l, id));
			AppStart.until(() -> service.workout.location.getLatitude() == l.getLatitude());
		}
		WorkoutService.sendStop();
		await(1);
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		Workout ride = (Workout) db.getAllWorkouts().stream().filter(w -> ((Workout) w).workoutId == id).findFirst().get();
		// Reloaded, avgSpeed holds the minSpeed column, as the summaries and uploads read it.
		assertEquals(3F, ride.avgSpeed, 0.001F);
		db.close();
		controller.destroy();
	}
}
