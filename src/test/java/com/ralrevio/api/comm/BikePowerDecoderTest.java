package com.ralrevio.api.comm;

import static org.junit.Assert.assertEquals;

import com.ralrevio.api.data.WFBikePowerData;

import org.junit.Test;

/** ANT+ bike power pages decoded into the sensor's data. */
public class BikePowerDecoderTest {

	/** A wheel torque page (0x11): event count, wheel ticks, cadence, event time (1/2048 s) and torque stamp. */
	private static byte[] wheelTorque(int event, int time) {
		return new byte[] {0, 0, 0, 0x11, (byte) event, (byte) event, 90, (byte) time, (byte) (time >> 8), 0, 0};
	}

	@Test
	public void wheelTorqueEventTimeCountsIn2048thsOfASecond() {
		BikePowerDecoder decoder = new BikePowerDecoder();
		decoder.parsePage(wheelTorque(1, 1000));
		long first = ((WFBikePowerData) decoder.getData()).timestamp;
		// 4096 ticks later is two seconds on the sensor's clock.
		decoder.parsePage(wheelTorque(2, 1000 + 4096));
		WFBikePowerData data = (WFBikePowerData) decoder.getData();
		assertEquals(false, data.timestampOverflow);
		assertEquals(2000, data.timestamp - first);
	}
}
