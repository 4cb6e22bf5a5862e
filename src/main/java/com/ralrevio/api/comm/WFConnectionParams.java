package com.ralrevio.api.comm;

import android.os.Bundle;

/**
 * Connection configuration parameters describing how to configure and launch a sensor search. These parameters address the top-level search attributes; they do not contain actual data from the sensor.
 */
public class WFConnectionParams
{
	/**
	 * Identifies one target sensor; a zero device number marks the slot unused, and every device
	 * search helper skips it.
	 */
	public static class WFDeviceParams
	{
		/**
		 * An integer representing the device number of the target sensor.  A setting of zero marks this device as not valid.
		 */
		public short deviceNumber;	// in

		/**
		 * An integer representing the transmission type of the target sensor.
		 */
		public byte transmissionType;	// in


		public WFDeviceParams()
		{
			deviceNumber = 0;
			transmissionType = 0;
		}

		public WFDeviceParams(short deviceNumber, byte transmissionType)
		{
			this.deviceNumber = deviceNumber;
			this.transmissionType = transmissionType;
		}

		public WFDeviceParams(WFDeviceParams other)
		{
			deviceNumber = other.deviceNumber;
			transmissionType = other.transmissionType;
		}

		/**
		 * Returns a copy built by the copy constructor rather than Object.clone, so Cloneable is
		 * not needed.
		 */
		@Override
		public Object clone()
		{
			return new WFDeviceParams(this);
		}

		/**
		 * Keys must match those read in readFromBundle.
		 */
		final Bundle toBundle()
		{
			Bundle out = new Bundle();
			out.putShort("deviceNumber", deviceNumber);
			out.putByte("transmissionType", transmissionType);
			return out;
		}

		final void readFromBundle(Bundle in)
		{
			// An Android Bundle returns 0 for a missing key, so an empty bundle yields an invalid
			// (zero) device.
			deviceNumber = in.getShort("deviceNumber");
			transmissionType = in.getByte("transmissionType");
		}

		public boolean isValid()
		{
			return (deviceNumber != 0);
		}
	}

	/**
	 *  The requested sensor type.
	 */
	public int sensorType;	// in

	/**
	 * Arguments representing the individual device-focused attributes for the first through fourth requested sensor ID(s).
	 */
	public WFDeviceParams	device1,	// in
					device2,	// in
					device3,	// in
					device4;  // in

	/**
	 * The search timeout for the connection.
	 */
	public short searchTimeout;	// in

	/** deviceIndex is the current device */
	private int deviceIndex = -1;

	/**
	 * Constructs a config object for use when requesting a sensor connection.
	 */
	public WFConnectionParams()
	{
		sensorType = 0;
		device1 = null;
		device2 = null;
		device3 = null;
		device4 = null;
	}

	/**
	 * Copy constructor
	 * @param other
	 */
	public WFConnectionParams(WFConnectionParams other)
	{
		sensorType = other.sensorType;
		// Device entries are copied, so edits to the copy's devices do not reach the original.
		device1 = (other.device1 == null) ? null : new WFDeviceParams(other.device1);
		device2 = (other.device2 == null) ? null : new WFDeviceParams(other.device2);
		device3 = (other.device3 == null) ? null : new WFDeviceParams(other.device3);
		device4 = (other.device4 == null) ? null : new WFDeviceParams(other.device4);
		searchTimeout = other.searchTimeout;
	}

	@Override
	public Object clone()
	{
		return new WFConnectionParams(this);
	}

	/**
	 * return the current device index in the valid device array.
	 * @return the current device index in the valid device array, or (-1) if none has been selected.
	 */
	final int getDeviceIndex()
	{
		return deviceIndex;
	}

	final void readFromBundle(Bundle in)
	{
		// A missing "deviceIndex" key reads as 0, not the -1 "none selected" value.
		deviceIndex = in.getInt("deviceIndex");
		sensorType = in.getInt("sensorType");
		searchTimeout = in.getShort("searchTimeout");
		// Device slots missing from the bundle keep whatever they held before; they are not reset
		// to null.
		Bundle tempBundle = in.getBundle("device1");
		if (tempBundle != null) {
			device1 = new WFDeviceParams();
			device1.readFromBundle(tempBundle);
		}
		tempBundle = in.getBundle("device2");
		if (tempBundle != null) {
			device2 = new WFDeviceParams();
			device2.readFromBundle(tempBundle);
		}
		tempBundle = in.getBundle("device3");
		if (tempBundle != null) {
			device3 = new WFDeviceParams();
			device3.readFromBundle(tempBundle);
		}
		tempBundle = in.getBundle("device4");
		if (tempBundle != null) {
			device4 = new WFDeviceParams();
			device4.readFromBundle(tempBundle);
		}
	}

	final int countValidDevices()
	{
		int out = 0;

		if (device1 != null && device1.isValid()) { out++; }
		if (device2 != null && device2.isValid()) { out++; }
		if (device3 != null && device3.isValid()) { out++; }
		if (device4 != null && device4.isValid()) { out++; }

		return out;
	}

	/**
	 * Returns null for a wildcard, otherwise at least one entry, packed in slot order with null
	 * and invalid slots skipped. Example: only device2 and device4 valid gives [device2, device4].
	 */
	final WFDeviceParams[] getValidDevices()
	{
		WFDeviceParams[] out = null;

		if (!isWildcard()) {
			// The array is rebuilt on each call, so deviceIndex refers to positions in the current
			// list; editing slots mid-iteration shifts what the index points at.
			out = new WFDeviceParams[countValidDevices()];

			int idx = 0;
			if (device1 != null && device1.isValid()) { out[idx++] = device1; }
			if (device2 != null && device2.isValid()) { out[idx++] = device2; }
			if (device3 != null && device3.isValid()) { out[idx++] = device3; }
			if (device4 != null && device4.isValid()) { out[idx++] = device4; }
		}

		return out;
	}

	final WFDeviceParams selectFirstDevice()
	{
		// The index is set to 0 even when no device is returned.
		deviceIndex = 0;
		WFDeviceParams[] s = getValidDevices();
		return ((s != null && s.length > 0) ? s[0] : null);
	}

	final boolean hasNextDevice()
	{
		WFDeviceParams[] s = getValidDevices();
		// Always false for a wildcard, since there is no list to step through.
		return ((s != null) ? (deviceIndex + 1 < s.length) : false);
	}

	final WFDeviceParams nextDevice()
	{
		WFDeviceParams out = null;

		WFDeviceParams[] s = getValidDevices();
		if (s != null && deviceIndex + 1 < s.length) {
			// The index moves only when a next device exists, so calls past the end leave it
			// unchanged and return null.
			out = s[++deviceIndex];
		}

		return out;
	}

	final Bundle toBundle()
	{
		Bundle out = new Bundle();
		out.putInt("deviceIndex", deviceIndex);
		out.putInt("sensorType", sensorType);
		out.putShort("searchTimeout", searchTimeout);
		// Null slots are left out of the bundle, so restoring it leaves those slots as they were
		// in the target.
		if (device1 != null) { out.putBundle("device1", device1.toBundle()); }
		if (device2 != null) { out.putBundle("device2", device2.toBundle()); }
		if (device3 != null) { out.putBundle("device3", device3.toBundle()); }
		if (device4 != null) { out.putBundle("device4", device4.toBundle()); }
		return out;
	}

	/* convenience methods */
	/**
	 * Returns true if the given non-zero device number matches the device number of one of the four devices.
	 */
	public boolean hasDeviceNumber(short devId)
	{
		// Zero never matches, even when a slot holds device number 0.
		return ((devId != 0) &&
				((device1 != null && device1.deviceNumber == devId) ||
				(device2 != null && device2.deviceNumber == devId) ||
				(device3 != null && device3.deviceNumber == devId) ||
				(device4 != null && device4.deviceNumber == devId)));
	}

	/**
	 * Returns true if none of the four devices is defined with a valid device number.
	 */
	public boolean isWildcard()
	{
		// Also true when all four slots are null.
		return (!((device1 != null && device1.isValid())||
				(device2 != null && device2.isValid())||
				(device3 != null && device3.isValid())||
				(device4 != null && device4.isValid())));
	}
}
