package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikePowerCalibrationData;
import com.ralrevio.api.data.WFBikePowerData;
import com.ralrevio.api.data.WFBikePowerRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Power connection that also receives calibration responses from its decoder and forwards them to
 * one optional listener.
 */
public class WFBikePowerConnection extends WFSensorConnection implements BikePowerListener
{
	private OnCalibrationResponseListener calibrationResponseListener = null;

	/**
	 * Only one listener is held; setting another replaces the first.
	 */
	public static interface OnCalibrationResponseListener
	{
		/**
		 * Calibration Response callback that is invoked each time a calibration response is received.
		 * @param response A structure containing the parsed response data.
		 */
		public void onCalibrationResponse(WFBikePowerCalibrationData response);
	};

	/**
	 * Sensor type 1 must match the case in create() that builds this class.
	 */
	WFBikePowerConnection(byte channelNumber, SensorConnectionHost sourceCallback)
		{ super(1, channelNumber, sourceCallback); }

	/**
	 * Returns the page handler if it is a bike power decoder, null otherwise.
	 */
	private BikePowerDecoder getBikePowerDecoder()
	{
		SensorPageDecoder handler = getPageHandler();
		// Null when the host is gone after invalidate() or its decoder is of another type; callers
		// treat that as unable to calibrate.
		return ((handler instanceof BikePowerDecoder) ? (BikePowerDecoder)handler : null);
	}

	/**
	 * Polls the data decoder for the latest parsed Bike Power data. If Bike Power data is available, it will be fetched and returned. If not, null will be returned.
	 *
	 * @return The most recent parsed Bike Power data, or null if there is none or if the internal parsed data implementation is not a WFBikePowerData-type class
	 */
	public WFBikePowerData getBikePowerData()
	{
		WFSensorData out = getData();
		return ((out instanceof WFBikePowerData) ? (WFBikePowerData)out : null);
	}

	/**
	 * Gets the most recently decoded Bike Power raw data. If raw data is available, it will be fetched and returned. If not, null will be returned.
	 *
	 * @return Latest raw Bike Power data
	 */
	public WFBikePowerRawData getBikePowerRawData()
	{
		WFSensorData out = getRawData();
		return ((out instanceof WFBikePowerRawData) ? (WFBikePowerRawData)out : null);
	}

	/**
	 * Sends the given calibration data through the bike power decoder.
	 * @param data A structure containing the data to transmit.
	 * @return The decoder's result, or false if there is no bike power decoder
	 */
	public boolean setBikePowerCalibration(WFBikePowerCalibrationData data)
	{
		BikePowerDecoder bpd = getBikePowerDecoder();
		boolean out = false;

		if (bpd != null) {
			// Registers this object before sending so the decoder's response can reach
			// bpCalibrationResponse; setBikePowerCalibrationOffset does not register itself.
			bpd.setListener(this);
			out = bpd.sendCalibration(data);
		}

		return out;
	}

	/**
	 * Saves the offset for an in-progress power meter calibration to the power meter.
	 * @param offset The offset to save to the power meter device.
	 * @return The decoder's result, or false if there is no bike power decoder
	 */
	public boolean setBikePowerCalibrationOffset(int offset)
	{
		BikePowerDecoder bpd = getBikePowerDecoder();
		return ((bpd != null) ? bpd.setCalibrationOffset(offset) : false);
	}

	/**
	 * Sets a listener to be called when a power meter calibration response is received.
	 * @param listener The listener, or null to remove the existing one.
	 */
	public void setOnCalibrationResponseListener(OnCalibrationResponseListener listener)
	{
		calibrationResponseListener = listener;
	}

	// BikePowerListener
	@Override
    public void bpCalibrationResponse(WFBikePowerCalibrationData data)
    {
		// Responses that arrive while no listener is set are dropped, not queued.
		if (calibrationResponseListener != null) {
			calibrationResponseListener.onCalibrationResponse(data);
		}
	}
};
