package com.ralrevio.api.data;

/**
 * @brief This struct contains the calibration values for the bike power
 * sensor.
 * 
 * This is only part of the information available in the WFBikePowerData 
 * struct and is separated here only for convenience.
 */
public class WFBikePowerCalibrationData {
	
	// -----------------------------------------------------------
	// Calibration fields in the WFBikeSensorData struct
	// -----------------------------------------------------------
	public static final byte  BPS_CALIBRATION_TYPE_MANUAL     = (byte)0xAA;
	/**
	 * As bytes, 0xAA and 0xAB are negative (-86 and -85); comparing one with a short sign-extends
	 * it.
	 */
	public static final byte  BPS_CALIBRATION_TYPE_AUTO_ZERO  = (byte)0xAB;
	public static final byte  BPS_CALIBRATION_TYPE_CTF        = (byte)0x10;

	// -----------------------------------------------------------
	// One of BPS_CALIBRATION_TYPE_MANUAL, BPS_CALIBRATION_TYPE_AUTO_ZERO,
	// and BPS_CALIBRATION_TYPE_CTF
	// -----------------------------------------------------------
	public short  calibrationId;

	// -----------------------------------------------------------
	// Calibration is based upon calibration id:
	/*
	// Manual - id = 0xAA:
	reserved 1 - auto Zero status
	reserved 2 - Calibration Data
	reserved 3 - calculated Cadence
	reserved 4 - sequence number
	reserved 5 - RFU
	reserved 6-7 - Calibration Data


	// Auto Zero status - id = 0xAB:

	reserved 1 - auto Zero status
	reserved 2-7 - RFU

	// Crank Torque Frequency - id = 0x10:
	reserved 1-2 - BPS_CALIBRATION_CTF_SLOPE_ID
	reserved 3-4 - BPS_CALIBRATION_CTF_SERIAL_ID
	reserved 5-7 - RFU
	 */
	// -----------------------------------------------------------

	public short  reserved1;
	public short  reserved2;
	public short  reserved3;
	public short  reserved4;
	public short  reserved5;
	public short  reserved6;
	public short  reserved7;

	// certain fields have bitwise or endian encoded values, so define
	// constants for those here
	public static final byte  BPS_CALIBRATION_RESERVE_BYTE  = (byte)0xFF;
	public static final short  BPS_CALIBRATION_SLOPE = 200;
	public static final short  BPS_CALIBRATION_SERIAL = 2354;
	public static final byte  BPS_CALIBRATION_CTF_SLOPE_ID  = 0x02;
	public static final byte  BPS_CALIBRATION_CTF_SERIAL_ID = 0x03;

	public WFBikePowerCalibrationData()
	{
		calibrationId  = 0;
		// (byte)0xFF is -1, and widening to short keeps -1, so every reserved field starts at -1,
		// not 255.
		reserved1  = BPS_CALIBRATION_RESERVE_BYTE;
		reserved2  = BPS_CALIBRATION_RESERVE_BYTE;
		reserved3  = BPS_CALIBRATION_RESERVE_BYTE;
		reserved4  = BPS_CALIBRATION_RESERVE_BYTE;
		reserved5  = BPS_CALIBRATION_RESERVE_BYTE;
		reserved6  = BPS_CALIBRATION_RESERVE_BYTE;
		reserved7  = BPS_CALIBRATION_RESERVE_BYTE;
	}
	
	/**
	 * Plain field-by-field copy of primitives, so the copy is independent; pOrig must be non-null.
	 */
	public WFBikePowerCalibrationData(WFBikePowerCalibrationData pOrig)
	{
		calibrationId = pOrig.calibrationId;
		reserved1 = pOrig.reserved1;
		reserved2 = pOrig.reserved2;
		reserved3 = pOrig.reserved3;
		reserved4 = pOrig.reserved4;
		reserved5 = pOrig.reserved5;
		reserved6 = pOrig.reserved6;
		reserved7 = pOrig.reserved7;
	}

	public AutoZeroStatus getAutoZeroStatus()
	{
		AutoZeroStatus retVal;

		// Only 0 and 1 are recognised; anything else, including the -1 default, reads as not
		// supported.
		switch (reserved1)
		{
		case 0:		retVal = AutoZeroStatus.BP_CAL_AUTO_ZERO_OFF;				break;
		case 1:		retVal = AutoZeroStatus.BP_CAL_AUTO_ZERO_ON;				break;
		default: 	retVal = AutoZeroStatus.BP_CAL_AUTO_ZERO_NOT_SUPPORTED;	break;
		}

		return retVal;
	}

	public int getCalibrationData()
	{
		// Little-endian 16-bit value: reserved6 is the low byte, reserved7 the high byte. Since &
		// binds tighter than |, this reads (reserved6 & 0xFF) | ((reserved7 << 8) & 0xFF00).
		// Example: 0x34 and 0x12 give 0x1234 = 4660; the -1 defaults give 0xFFFF = 65535.
		return reserved6 & 0xFF | (reserved7 << 8) & 0xFF00;
	}
}
