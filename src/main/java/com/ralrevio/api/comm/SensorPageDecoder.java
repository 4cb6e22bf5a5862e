package com.ralrevio.api.comm;

import com.ralrevio.api.IAntInterface;
import com.ralrevio.api.data.BatteryStatus;
import com.ralrevio.api.data.WFCommonData;
import com.ralrevio.api.data.WFSensorData;

/* Sensor page decoder base class converting raw ANT+ message payloads into sensor data. */
abstract class SensorPageDecoder
{
	enum PageState
	{
		STATE_INIT_PAGE,	/** Initial state */
		STATE_STD_PAGE,	/** Standard data page */
		STATE_EXT_PAGE		/** Extended data page */
	};

	static final class ManufacturerInfo
	{
		public byte hardwareVersion;
		public short manufacturerId;
		public short modelNumber;
	};
	static final class VersionInfo
	{
		public byte softwareVersion;
		public int serialNumber;
	};
	static final class BatteryInfo
	{
		public int operatingTime;		// reported value is this times 2 or times 16, depending on the unit bit
		public byte batteryVoltageRaw;		// fractional part of the battery voltage, in 1/256 steps
		public byte batteryVoltageFraction;	// whole part of the battery voltage
		public byte batteryStatusCode;		// battery status code
		public byte operatingTimeUnit;		// unit of the op time (0 = times 16, 1 = times 2)
	};

	protected long lastUpdateTime;

	private ManufacturerInfo manufacturerInfo;
	private VersionInfo versionInfo;
	private BatteryInfo batteryInfo;

	protected IAntInterface antInterface;	// THE IAntInterface instance
	protected byte channelNumber;		// our channel #
	protected short pageNumber;			// our current page #
	protected boolean dataReady;		// has a valid set of data been correctly parsed?



	/**
	 * Default constructor. Initializes all fields to their empty state.
	 */
	SensorPageDecoder()
	{
		antInterface = null;
		channelNumber = ((byte)0);
		pageNumber = ((short)0);
		dataReady = false;

		lastUpdateTime = 0;
		// The caches are created once and reused; reset() clears their fields instead of replacing
		// them.
		manufacturerInfo = new ManufacturerInfo();
		versionInfo = new VersionInfo();
		batteryInfo = new BatteryInfo();
	}

	/**
	 * Sets channel for our decoder
	 * @param channelNumber  the channel
	 */
	final void setChannelNumber(byte channelNumber)
		{ this.channelNumber = channelNumber; }

	/**
	 * Sets associated IAntInterface instance
	 * @param antInterface IAntInterface instance
	 */
	final void setAntInterface(IAntInterface antInterface)
		{ this.antInterface = antInterface; }

	/**
	 * Copies the cached manufacturer, version and battery page values into the given data object.
	 */
	protected final void fillCommonData(WFCommonData out)
	{
		// Masking turns the signed byte into 0..255, so byte -1 becomes 255.
		out.hardwareVersion = (short)(manufacturerInfo.hardwareVersion & 0x00ff);
		out.manufacturerId = (short)(manufacturerInfo.manufacturerId & 0xffff);
		out.modelNumber = (short)(manufacturerInfo.modelNumber & 0xffff);
		out.softwareVersion = (short)(versionInfo.softwareVersion & 0x00ff);
		out.serialNumber = versionInfo.serialNumber;
		// Example: operatingTime 100 gives 1600 with unit bit 0 and 200 with unit bit 1. Voltage:
		// whole part 3 and fraction byte 128 give 3 + 128/256 = 3.5.
		out.operatingTime = ((batteryInfo.operatingTimeUnit == 0) ? 16 : 2) * (batteryInfo.operatingTime);
		// operating time scaled by the unit bit
		out.batteryVoltage = (((short)(batteryInfo.batteryVoltageFraction & 0x00ff))
				+ ((short) (batteryInfo.batteryVoltageRaw&0x00ff))/256.0f);
				// voltage stored in fractional volts

		switch (batteryInfo.batteryStatusCode)
		{
			// The status code has 3 bits, so 0..7; 0, 6 and 7 fall to NOT_AVAILABLE.
			case 1:
				out.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_NEW; break;

			case 2:
				out.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_GOOD; break;

			case 3:
				out.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_OK; break;

			case 4:
				out.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_LOW; break;

			case 5:
				out.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_CRITICAL; break;

			default:
				out.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_NOT_AVAILABLE; break;
		}
	}

	/**
	 * Reports whether or not the current data cache has been decoded successfully by this object.
	 */
	final boolean hasData()
		{ return dataReady; }

	/**
	 * Processes a page common to most ANT Sensors. Returns true if the page was common, and false
	 * otherwise.
	 *
	 * @param sensorData The incoming message bytes
	 */
	boolean parsePage(byte[] sensorData)
	{
		// Null input returns false; pages 80, 81 and 82 update the cache and return true; any
		// other page returns false and changes nothing.
		boolean out = (sensorData != null);

		if (sensorData != null) {
			// byte 3 selects the page: 80 manufacturer, 81 version, 82 battery
			switch (sensorData[3])
			{
			// The common pages read up to index 10, so the array must hold at least 11 bytes.
			case 80:
				manufacturerInfo.hardwareVersion = sensorData[6];
				manufacturerInfo.manufacturerId = (short) (sensorData[7] & 0x00ff);
				// Little-endian: byte 7 is the low byte, byte 8 the high byte, so 0x34 then 0x12
				// gives 0x1234. The masks strip the sign extension of the shifted signed bytes.
				manufacturerInfo.manufacturerId |= (short) ((sensorData[8] << 8) & 0xff00);
				manufacturerInfo.modelNumber = (short) (sensorData[9] & 0x00ff);
				manufacturerInfo.modelNumber |= (short) ((sensorData[10] << 8) & 0xff00);
				break;

			case 81:
				versionInfo.softwareVersion = sensorData[6];
				versionInfo.serialNumber = sensorData[7] & 0x000000ff;
				// Four little-endian bytes; a set top bit in byte 10 makes the int serial
				// negative.
				versionInfo.serialNumber |= (sensorData[8] << 8) & 0x0000ff00;
				versionInfo.serialNumber |= (sensorData[9] << 16) & 0x00ff0000;
				versionInfo.serialNumber |= (sensorData[10] << 24) & 0xff000000;
				break;

			case 82:
				// A 24-bit little-endian count from bytes 6..8, so always 0..16777215.
				batteryInfo.operatingTime = (short) (sensorData[6] & 0x00ff);
				batteryInfo.operatingTime |= (sensorData[7] << 8) & 0xff00;
				batteryInfo.operatingTime |= (sensorData[8] << 16) & 0xff0000;
				batteryInfo.batteryVoltageRaw = sensorData[9];
				// Byte 10 packs three fields: bits 0..3 whole volts, bits 4..6 status code, bit 7
				// time unit.
				batteryInfo.batteryVoltageFraction = (byte) (sensorData[10] & 0x0f);
				batteryInfo.batteryStatusCode = (byte) ((sensorData[10] >> 4) & 0x07);
				batteryInfo.operatingTimeUnit = (byte) ((sensorData[10] >> 7) & 0x01);
				break;

			default:
				out = false;
				break;
			}
		}
		return out;
	}
	/**
	 * Decodes a set of incoming sensor bytes.
	 * sensorData The incoming message bytes
	 */
	abstract boolean decodeDataPage(byte[] sensorData);

	/**
	 * Provides the result structure for the most-recently decoded dataset.
	 * @return The decoded data, or null if none is available.
	 */
	abstract WFSensorData getData();

	/**
	 * Provides the raw page data for the sensor context.
	 * @return Structure containing the raw page data to be returned
	 */
	abstract WFSensorData getRawData();

	/**
	 * Clears out the stored update time and common page fields.
	 */
	void reset()
	{
		// Only the update time and the common-page caches are cleared; dataReady, pageNumber,
		// channel and interface stay as they are.
		lastUpdateTime = 0;

		manufacturerInfo.hardwareVersion = 0;
		manufacturerInfo.manufacturerId = 0;
		manufacturerInfo.modelNumber = 0;

		versionInfo.softwareVersion = 0;
		versionInfo.serialNumber = 0;

		batteryInfo.operatingTime = 0;
		batteryInfo.batteryVoltageRaw = 0;
		batteryInfo.batteryVoltageFraction = 0;
		batteryInfo.batteryStatusCode = 0;
		batteryInfo.operatingTimeUnit = 0;
	}
};
