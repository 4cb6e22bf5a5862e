package com.evtabex.bicycle.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.dsi.ant.AntInterface;
import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** An ANT+ heart-rate sensor in range: its pages reach the ride and the saved track. */
@RunWith(RobolectricTestRunner.class)
public class AntHeartRateTest {

	private static void await(WorkoutService service, int state) throws Exception {
		AppStart.until(() -> service.getState() == state);
		assertEquals(state, service.getState());
	}

	/** Logs in, creates the workout service with sensors connecting on their own, and starts a ride (a first pause press). */
	static void startRide(ServiceController<WorkoutService> controller) throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		AppSettings.setAutoConnectAccessory(true);
		await(controller.create().get(), 1);
		WorkoutService.sendPause();
		await(controller.get(), 2);
	}

	/** Rides eleven GPS steps with a sensor of the given type sending page(step); returns the saved ride's last trackpoint. */
	static Trackpoint ride(int deviceType, IntFunction<byte[]> page) throws Exception {
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class);
		WorkoutService service = controller.get();
		try {
			startRide(controller);
			LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			for (int i = 0; i <= 10; i++) {
				AntInterface.simulate(deviceType, page.apply(i));
				Location l = new Location(LocationManager.GPS_PROVIDER);
				l.setLatitude(31.0 + i * 0.0001);
				l.setLongitude(121.0 + i * 0.0001);
				l.setAccuracy(5);
				l.setTime(System.currentTimeMillis());
				l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
				shadowOf(lm).simulateLocation(l);
				AppStart.run(1100);
			}
			WorkoutService.sendStop();
			await(service, 1);
			WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
			Workout saved = (Workout) db.getAllWorkouts().get(0);
			List points = db.getAltitudes(saved.workoutId);
			assertTrue(points.size() > 0);
			return (Trackpoint) points.get(points.size() - 1);
		} finally {
			AntInterface.simulate(deviceType, null);
			controller.destroy();
			AppStart.run(500);
		}
	}

	@Test
	public void heartRatePagesAreRecordedInTheRide() throws Exception {
		// Heart-rate page: beat time (1/1024 s) in d4-d5, beat count in d6, 142 bpm in d7; one new beat a step.
		Trackpoint last = ride(120, i -> new byte[] {0, 0, 0, 0, 0, (byte) (i * 4), (byte) (i + 1), (byte) 142});
		// The trackpoint carries the heart rate in its hr column (read back as cadence); the ride its average.
		assertEquals(142, last.cadence);
		Workout saved = (Workout) new WorkoutDatabase(RuntimeEnvironment.getApplication()).getAllWorkouts().get(0);
		assertEquals(142, saved.fitnessData.averageValue.intValue());
	}
}
