package com.evtabex.bicycle.sensor;

import static org.junit.Assert.assertEquals;

import com.dsi.ant.AntInterface;
import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.WorkoutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** An ANT+ speed and cadence sensor in range: the ride's track keeps its cadence. */
@RunWith(RobolectricTestRunner.class)
public class AntSpeedCadenceTest {

	@Test
	public void speedCadencePagesGiveTheRideItsCadence() throws Exception {
		// Speed and cadence page: crank event time (1/1024 s) and count, wheel event time and count.
		// One crank turn each 640 ticks is 96 rpm.
		Trackpoint last = AntHeartRateTest.ride(121, i -> new byte[] {(byte) (i * 640), (byte) (i * 640 >> 8), (byte) i, 0,
				(byte) (i * 1024), (byte) (i * 1024 >> 8), (byte) (i * 4), 0});
		// The trackpoint carries the bike cadence in its cadence column (read back as laps).
		assertEquals(96, last.laps);
	}

	@Test
	public void crankTurnsMoreThan32SecondsApartGiveALowCadence() throws Exception {
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class);
		WorkoutService service = controller.get();
		try {
			AntHeartRateTest.startRide(controller);
			// One crank turn each 40000 ticks (39 s) is 1 rpm, not a wrapped negative rate read as 254.
			for (int i = 0; i < 4; i++) {
				AntInterface.simulate(121, new byte[] {(byte) (i * 40000), (byte) (i * 40000 >> 8), (byte) i, 0, 0, 0, 0, 0});
				AppStart.run(1100);
			}
			AppStart.until(() -> service.workout.sensorData.endId.intValue() == 1);
			assertEquals(1, service.workout.sensorData.endId.intValue());
		} finally {
			AntInterface.simulate(121, null);
			controller.destroy();
			AppStart.run(500);
		}
	}
}
