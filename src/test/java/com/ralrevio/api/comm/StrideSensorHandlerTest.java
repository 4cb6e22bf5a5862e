package com.ralrevio.api.comm;

import static org.junit.Assert.assertEquals;

import com.ralrevio.api.data.BatteryStatus;
import com.ralrevio.api.data.WFFootpodRawData;

import org.junit.Test;

/** ANT+ stride sensor pages decoded into the footpod's data. */
public class StrideSensorHandlerTest {

	private static BatteryStatus battery(int code) {
		StrideSensorHandler handler = new StrideSensorHandler();
		// Page 2: the status byte carries the 2-bit battery code in bits 4-5.
		handler.parsePage(new byte[] {0, 0, 0, 2, 0, 0, 90, 0, 0, 0, (byte) (code << 4)});
		return ((WFFootpodRawData) handler.getRawData()).commonData.batteryStatus;
	}

	@Test
	public void statusPageBatteryCodesRunFromNewToLow() {
		assertEquals(BatteryStatus.WF_BATTERY_STATUS_NEW, battery(0));
		assertEquals(BatteryStatus.WF_BATTERY_STATUS_LOW, battery(3));
	}
}
