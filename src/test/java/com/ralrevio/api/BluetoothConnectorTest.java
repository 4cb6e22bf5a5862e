package com.ralrevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.evtabex.bicycle.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bluetooth transport of the ANT bridge: its serial link to the bridge device. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectorTest {

	@Test
	public void destroyClosesTheLink() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BluetoothConnector connector = new BluetoothConnector(RuntimeEnvironment.getApplication(), null);
		connector.connectDevice("00:22:D0:00:00:02");
		AppStart.until(() -> connector.hasData());
		connector.destroy();
		assertFalse(connector.hasData());
	}

	@Test
	public void listenerIsToldWhenTheLinkEnds() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		final int[] links = new int[1];
		BluetoothConnector connector = new BluetoothConnector(RuntimeEnvironment.getApplication(), new AntStateListener() {
			public void hwControllerAntConnected() { links[0]++; }
			public void hwControllerAntDisconnected() { links[0]--; }
			public void hwControllerAntError(WFHardwareConnectorTypes$WFAntError antError) {}
			public void hwControllerAntSystemReset() {}
		});
		connector.connectDevice("00:22:D0:00:00:03");
		AppStart.until(() -> links[0] == 1);
		connector.destroy();
		AppStart.until(() -> links[0] == 0);
		assertEquals(0, links[0]);
	}
}
