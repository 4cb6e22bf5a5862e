package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

/**
 *  Bluetooth heart rate sensor implementation.
 *
 */
public class BluetoothHeartRateSensor {

	// Connection
	BluetoothDevice device = null;
	/**
	 * Boxed type; it is unboxed in conditions, so it must never be set to null.
	 */
	Boolean connected = false;

	public BluetoothHeartRateSensor() {
	   data = new SensorStatus();
	}
	
	/**
	 * The base class ignores data; subclasses parse their own formats.
	 */
	public void onData(byte[] buffer, int count) {}

	short heartRate = 0;
	BatteryLevel state;
	SensorStatus data;

	/**
	 * Find paired Bluetooth heart rate sensor device from paired devices.
	 *
	 * @return sensor for the first paired heart rate device, or null
	 */
	public static BluetoothHeartRateSensor findSensor() {

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
		// The first matching name in the bonded set's iteration order wins. Prefixes are
		// case-sensitive, and "Polar" is checked before the HxM prefix.
		if (pairedDevices.size() > 0)
			for (BluetoothDevice device : pairedDevices) {
				String name = device.getName();
				if (name == null)
					continue;
				if (name.startsWith("Polar")) {
					return new PolarSensor(device);
				}
				if (name.startsWith(HxmSensor.getNamePrefix())) {
					return new HxmSensor(device);
				}
			}

		return null;
	}
}
