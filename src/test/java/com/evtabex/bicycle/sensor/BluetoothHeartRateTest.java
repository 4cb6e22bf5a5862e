package com.evtabex.bicycle.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.io.OutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** A paired Polar strap: its frames, read from the serial link, give the ride's heart rate. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHeartRateTest {

	@Test
	public void polarFramesGiveHeartRate() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		AppSettings.setAutoConnectAccessory(true);
		BluetoothDevice strap = ShadowBluetoothDevice.newInstance("00:22:D0:00:00:01");
		shadowOf(strap).setName("Polar iWL");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(strap));
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class).create();
		WorkoutService service = controller.get();
		try {
			AppStart.until(() -> service.getState() == 1);
			// The ride runs (a first pause press starts it).
			WorkoutService.sendPause();
			AppStart.until(() -> service.getState() == 2);
			assertEquals(2, service.getState());
			// The host gives every RFCOMM socket of a device the same stand-in, so this is the app's link.
			BluetoothSocket socket = strap.createRfcommSocketToServiceRecord(BluetoothConnector.SERIAL_PORT_UUID);
			OutputStream link = shadowOf(socket).getInputStreamFeeder();
			// Two Polar frames: 0xFE, length, its complement, sequence, status (battery bits 5-6), heart rate.
			link.write(new byte[] {(byte) 0xFE, 6, (byte) ~6, 1, 0x60, (byte) 131, (byte) 0xFE, 6, (byte) ~6, 2, 0x60, (byte) 131});
			link.flush();
			AppStart.until(() -> service.workout.fitnessData.currentValue.intValue() == 131
					&& service.workout.fitnessData.battery == BatteryLevel.FULL);
			assertEquals(131, service.workout.fitnessData.currentValue.intValue());
			assertEquals(BatteryLevel.FULL, service.workout.fitnessData.battery);
		} finally {
			controller.destroy();
			AppStart.run(500);
		}
	}
}
