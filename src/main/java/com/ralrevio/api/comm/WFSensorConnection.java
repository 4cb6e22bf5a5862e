package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFSensorData;

/* Sensor connection base class; its data comes from the page decoder supplied by its host. */
public class WFSensorConnection
{
	/**
	 * Supplies the decoder, disconnect and signal rate; once invalidate() drops the host, every
	 * getter that goes through it returns its empty value.
	 */
	public static interface SensorConnectionHost
	{
		/**
		 * Gets the page handler associated with the host object
		 * @return a SensorPageDecoder instance
		 */
		SensorPageDecoder getSensorHandler();

		/* Called when the connection is disconnected */
		void cancelSearch();

		/* Returns the signal success rate */
		float getMessageSuccessRate();
	};

	public static interface Callback
	{
		/**
		 * Callback that is invoked each time the sensor connection status changes.
		 * @param connection_status The new status of the connection.
		 */
		public void connectionStateChanged(WFSensorConnectionStatus connection_status);
	};


	/* Sensor connection status enumeration */
	public enum WFSensorConnectionStatus
	{
		WF_SENSOR_CONNECTION_STATUS_IDLE,				// Connection is in an idle state
		WF_SENSOR_CONNECTION_STATUS_CONNECTING,			// Connection is in the process of establishing a data stream
		WF_SENSOR_CONNECTION_STATUS_CONNECTED,			// Connection is open and receiving data
		WF_SENSOR_CONNECTION_STATUS_DISCONNECTING		// Connection is in the process of disconnecting
	};




	private int deviceNumber;			// our device ID
	private short transmissionType;	// our transmission type
	protected byte mChannelNumber;		// our channel number

	private Callback callback;						// Our callback if the user registered one
	protected int mSensorType;					// our sensor type
	private SensorConnectionHost host;		// Our host if we have one
	/**
	 * Null until the first setConnectionStatus or host-less disconnect, so getConnectionStatus can
	 * return null and isConnected is false before then.
	 */
	private WFSensorConnectionStatus connectionStatus;	// the connection status
	private boolean valid;							// are we valid?


	/**
	 * Case values must match those each subclass passes to super; an unknown type still gets a
	 * plain connection with generic getData and getRawData access.
	 */
	static WFSensorConnection create(int sensorType, byte channelNumber,
			SensorConnectionHost callback)
	{
		WFSensorConnection out;

		switch (sensorType) {
			case 1:
				out = new WFBikePowerConnection(channelNumber, callback);
				break;

			case 2:
				out = new WFBikeSpeedConnection(channelNumber, callback);
				break;

			case 4:
				out = new WFBikeCadenceConnection(channelNumber, callback);
				break;

			case 8:
				out = new WFBikeSpeedCadenceConnection(channelNumber, callback);
				break;

			case 16:
				out = new WFFootpodConnection(channelNumber, callback);
				break;

			case 32:
				out = new WFHeartrateConnection(channelNumber, callback);
				break;

			default:
				out = new WFSensorConnection(sensorType, channelNumber, callback);
				break;
		}

		return out;
	}


	/**
	 * Calls the pre-registered callback implementation if present.
	 */
	private void notifyStatusChanged()
	{
		if (callback != null) {
			callback.connectionStateChanged(connectionStatus);
		}
	}


	/**
	 * Internal constructor; assigns the specified sensor connection host to the object.
	 * @param sourceCallback The sensor connection host.
	 */
	WFSensorConnection(int sensorType, byte channelNumber, SensorConnectionHost sourceCallback)
	{
		mSensorType = sensorType;
		mChannelNumber = channelNumber;
		host = sourceCallback;
		callback = null;
		// Starts valid; only invalidate() clears this, and nothing sets it back.
		valid = true;
	}

	/**
	 * Marks the connection object as invalid and drops its host and callback.
	 */
	final void invalidate()
	{
		// Without a host, data getters return null, hasData returns false, signalEfficiency
		// returns -1 and disconnect takes the idle path.
		valid = false;
		host = null;
		callback = null;
	}

	final SensorPageDecoder getPageHandler()
		{ return ((host != null) ? host.getSensorHandler() : null); }


	final void setConnectionStatus(WFSensorConnectionStatus status)
	{
		// Notifies on every call, even when the status has not changed.
		connectionStatus = status;
		notifyStatusChanged();
	}

	final void setDeviceInfo(short deviceNumber, byte transmissionType)
	{
		// The device number is widened from short to int without sign extension, so
		// getDeviceNumber reads back the unsigned 16-bit value.
		this.deviceNumber = deviceNumber & 0xFFFF; this.transmissionType = transmissionType;
	}

	/**
	 * Disconnects through the host; without a host the status is set to idle.
	 * @return True when the host was asked to disconnect, false when there is no host
	 */
	public boolean disconnect()
	{
		boolean out = false;

		if (host != null) {
			// With a host, the status is left unchanged here; only the host-less path sets idle
			// itself.
			host.cancelSearch();
			out = true;
		} else {
			connectionStatus = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;
			notifyStatusChanged();
		}

		return out;
	}

	/* Results */
	/**
	 * Receives the latest status of the sensor connection. See WFSensorConnectionStatus for details.
	 */
	public WFSensorConnectionStatus getConnectionStatus()
		{ return connectionStatus; }

	/**
	 * Gets the current sensor data from the page handler, or null if there is none.
	 */
	public WFSensorData getData()
	{
		SensorPageDecoder handler = getPageHandler();
		return ((handler != null) ? handler.getData() : null);
	}

	/**
	 * Accesses the ANT+ device number for the connected device.
	 *
	 * @return The ID of the connected device.
	 */
	public int getDeviceNumber()
		{ return deviceNumber; }

	/**
	 * Gets the current sensor raw data from the page handler, or null if there is none.
	 */
	public WFSensorData getRawData()
	{
		SensorPageDecoder handler = getPageHandler();
		return ((handler != null) ? handler.getRawData() : null);
	}

	/**
	 * Obtains the type of the sensor connection.
	 */
	public int getSensorType()
		{ return mSensorType; }

	/**
	 * Accesses the ANT+ transmission type for the connected device.
	 *
	 * @return The transmission type of the connected device.
	 */
	public short getTransmissionType()
		{ return transmissionType; }


	public boolean hasData()
	{
		SensorPageDecoder handler = getPageHandler();
		// False without a host, even if the decoder parsed data earlier.
		return (handler != null) ? handler.hasData() : false;
	}


	/**
	 * Reports whether or not the underlying connection is connected to a sensor device.
	 */
	public boolean isConnected()
		{ return (connectionStatus == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED); }

	/**
	 * Returns the valid status of the connection object. This status is not related to the current pairing status of a connection,
	 * but instead speaks to the general validity of the object.
	 */
	public boolean isValid()
		{ return valid; }

	/**
	 * Sets a callback to be used when a sensor connection status change occurs.
	 *
	 * @param callback The callback, or null to remove the existing one.
	 */
	public void setCallback(Callback callback)
	{
		// Only one callback is held; a new one replaces the old, and invalidate() clears it.
		this.callback = callback;
	}


	/**
	 * Returns the message success rate reported by the host.
	 *
	 * @return The success rate, or -1 if there is no host.
	 */
	public float signalEfficiency()
		{ return ((host != null) ? host.getMessageSuccessRate() : (-1.0f)); }
};
