package com.evtabex.bicycle.sensor;

import static org.junit.Assert.assertEquals;

import com.evtabex.bicycle.service.Trackpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
