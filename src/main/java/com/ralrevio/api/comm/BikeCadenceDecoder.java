/*
 * Turns successive cadence sensor pages into a crank revolution total, accumulated cadence time
 * and an instant crank RPM. parsePage runs a small page-number state machine that decides whether
 * bytes 4 to 6 hold operating time, manufacturer details or version details. It then reads the
 * 16-bit event time and revolution count, compares them with the previous sample and adds the
 * differences. getData packages the totals and clears dataReady, while getRawData exposes the
 * latest raw sample and device details. reset, which the constructor also runs, returns every
 * field to its starting value.
 */
package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikeCadenceData;
import com.ralrevio.api.data.WFBikeCadenceRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * <p>
 * A concrete SensorPageDecoder implementation - this class
 * accepts either standard or extended raw cadence pages, and is capable of condensing their
 * content down to basic WFSensorData instances (WFBikeCadenceData)
 */
public final class BikeCadenceDecoder
	extends SensorPageDecoder
{
	/**
	 * False until the first page after reset; that page only zeroes the accumulator, and later
	 * pages add deltas.
	 */
	private boolean initialized;
	/**
	 * Moves forward from STATE_INIT_PAGE to STATE_STD_PAGE and then to STATE_EXT_PAGE; only reset
	 * moves it back.
	 */
	private PageState state;
	private TimestampTracker timestamps;
	/**
	 * Low seven bits of the previous page number, compared in STATE_STD_PAGE to detect that page
	 * numbers have started to vary.
	 */
	private byte lastPageNumber;
	
	/**
	 * parsePage gives currentSample a fresh object on each page, so previousSample keeps the old
	 * values even though reset makes both fields refer to one object.
	 */
	private CadenceSample previousSample = new CadenceSample();
	private CadenceSample currentSample = new CadenceSample();
	private CadenceOperatingTime operatingTime = new CadenceOperatingTime();
	private CadenceManufacturerInfo manufacturerInfo = new CadenceManufacturerInfo();
	private CadenceVersionInfo versionInfo = new CadenceVersionInfo();
	/**
	 * Running totals, fed only by samples whose event time changed and whose rate passed the check
	 * below.
	 */
	private CadenceAccumulator accumulator = new CadenceAccumulator();
	
	/**
	 * Constructs a new BikeCadenceDecoder - also invokes reset()
	 */
	BikeCadenceDecoder()
	{
		// Field initializers have already run, so reset can write into currentSample and the info
		// holders.
		reset();
	}
	
	/** @see com.ralrevio.api.comm.SensorPageDecoder#parsePage(byte[]) */
	@Override
	final boolean parsePage(byte[] page)
	{
		byte rawPageNumber;
		
		boolean success = true;
		
		// A null page returns false and leaves all state untouched; a non-null page must hold at
		// least 11 bytes, since index 10 is read.
		if (page != null)
		{
			// byte 3 holds the page number, bytes 4 to 10 the page payload
			rawPageNumber = page[3];
			
			switch (state)
			{
				// The first page after reset only advances the state, so its bytes 4 to 6 are
				// never decoded.
				case STATE_INIT_PAGE:
					state = PageState.STATE_STD_PAGE;
					break;
							      
				// There is no break when the page number changes: the state becomes STATE_EXT_PAGE
				// and control falls through, so this same page is decoded. For example, a last
				// number of 0 and a new byte of 0x82 (masked to 2) differ, so manufacturer info is
				// read at once.
				case STATE_STD_PAGE: 
					if (lastPageNumber != (byte)(rawPageNumber & 0x7F))
						state = PageState.STATE_EXT_PAGE;
					else
						break;
				case STATE_EXT_PAGE:
					// Bit 7 is dropped before matching, so 0x81 and 0x01 both select operating
					// time.
					switch ((byte)(rawPageNumber & 0x7F))
					{
					case 1: // operating time
						// Bytes 4 to 6 form a little-endian 24-bit value, which the final shift
						// doubles; bytes 0x10, 0x00, 0x00 give 16, stored as 32.
						operatingTime.operatingTime
							= page[4] & 0xFF;
						operatingTime.operatingTime
							|= ((page[5] << 8) & 0xFF00);
						operatingTime.operatingTime
							|= ((page[6] << 16) & 0x00FF0000);
						operatingTime.operatingTime <<= 1;
						break;
						
					case 2: // manufacturer info
						// The id keeps the signed byte, and getRawData masks it back to 0 to 255.
						// Bytes 5 and 6 fill bits 16 to 31 of serialNumber, so bits 0 to 15 stay
						// zero.
						manufacturerInfo.manufacturerId
							= page[4];
						manufacturerInfo.serialNumber
							= ((page[5] << 16) & 0x00FF0000);
						manufacturerInfo.serialNumber
							|= ((page[6] << 24) & 0xFF000000);
						break;
						
					case 3: // version info
						versionInfo.hardwareVersion
							= page[4];
						versionInfo.softwareVersion
							= page[5];
						versionInfo.modelNumber
							= page[6];
						break;
						
					default:
						break;
					}
					
					break;
					
				default:
					break;
			}
			
			// This runs for every page in every state, so the STATE_STD_PAGE comparison always
			// sees the page just before.
			lastPageNumber = (byte)(rawPageNumber & 0x7F);
			
			// The old object becomes previousSample and a new one is filled, so the two fields
			// stop sharing an object from here on.
			previousSample = currentSample;
			currentSample = new CadenceSample();
			// Bytes 7 and 8 give the event time and bytes 9 and 10 the revolution count, each
			// little-endian; bytes 0x00 and 0x90 give 0x9000, kept as a negative short.
			currentSample.cadenceTime
				= (short)(page[7] & 0xFF);
			currentSample.cadenceTime
				|= (short)((page[8] << 8) & 0xFF00);
			currentSample.crankRevolutions
				= (short)(page[9] & 0xFF);
			currentSample.crankRevolutions
				|= (short)((page[10] << 8) & 0xFF00);
			
			// The tracker is fed on every page, even when the event time has not changed.
			timestamps.updateFromShort(currentSample.cadenceTime);
			
			// The first page only sets the baseline, because there is no earlier reading to
			// subtract.
			if (!initialized)
			{
				accumulator.accumCrankRevolutions = 0;
				accumulator.accumCadenceTime = 0;
				accumulator.instantCrankRPM = 0;
				
				initialized = true;
			}
			else if (currentSample.cadenceTime != previousSample.cadenceTime)
			{
				// Only a changed event time counts as a new crank event; repeated pages leave the
				// totals and lastUpdateTime alone.
				lastUpdateTime = System.currentTimeMillis();
				
				short rpm;
				float mps;
				
				// The short cast and the 0xFFFF mask absorb 16-bit rollover: previous 65530 (stored as -6) and
				// current 4 give 10. Because the two times differ, cadenceDelta is never zero.
				short crankRevolutionDelta = (short)(currentSample.crankRevolutions
													 - previousSample.crankRevolutions);
				int cadenceDelta = (currentSample.cadenceTime
												 - previousSample.cadenceTime) & 0xFFFF;
				// Revolutions per 1024 ticks of event time: 2 revolutions over 1024 ticks give
				// 2.0.
				mps = crankRevolutionDelta / ((float)cadenceDelta / 1024.0f);
				
				// Samples at 10 or more are dropped entirely rather than clamped, so nothing is
				// accumulated for them.
				if (mps < 10.0f)
				{
					accumulator.accumCrankRevolutions += crankRevolutionDelta;
					accumulator.accumCadenceTime += cadenceDelta;
					// Integer math in ticks: 2 revolutions over 1024 ticks give 2*60*1024/1024 =
					// 120. The byte keeps only the low 8 bits, which getData reads back unsigned,
					// so 200 is stored as -56 and returned as 200.
					rpm = (short)(crankRevolutionDelta * 60 * 1024 / cadenceDelta);
					accumulator.instantCrankRPM = (byte)rpm;
				}
			}
			
			// Set for every non-null page, even when no new event was counted.
			dataReady = true;
		}
		else
		{
			success = false;
		}
		
		return success;
	}
 
	/** @see com.ralrevio.api.comm.SensorPageDecoder#getData() */
	@Override
	final WFSensorData getData()
	{
		// Clearing the flag marks the reading consumed; each call builds a new object from the
		// current totals.
		dataReady = false;
		
		WFBikeCadenceData data = new WFBikeCadenceData(lastUpdateTime);
		
		data.accumCrankRevolutions = accumulator.accumCrankRevolutions;
		// The tick sum is divided by 1024, so 3072 ticks become 3.0.
		data.accumCadenceTime = (float)accumulator.accumCadenceTime / 1024.0f;
		
		// Widens the signed byte back to the range 0 to 255.
		data.instantCrankRPM = (short)(((short)accumulator.instantCrankRPM) & 0x00FF);
		data.timestamp = timestamps.getTimestamp();
		data.timestampOverflow = timestamps.isTimestampOverflow();
		
		return data;
	}

	/** @see com.ralrevio.api.comm.SensorPageDecoder#decodeDataPage(byte[]) */
	@Override
	final boolean decodeDataPage(byte[] page)
	{
		return false;
	}
	
 
	/** @see com.ralrevio.api.comm.SensorPageDecoder#getRawData() */
	@Override
	final WFSensorData getRawData()
	{
		WFBikeCadenceRawData rawData = new WFBikeCadenceRawData(lastUpdateTime);
		
		// The masks turn the signed shorts back into 0 to 65535; for example, -28672 becomes
		// 36864.
		rawData.lastCadenceTime = currentSample.cadenceTime & 0xFFFF;
		rawData.totalCrankRevolutions = currentSample.crankRevolutions & 0xFFFF;
		
		rawData.commonData.operatingTime = operatingTime.operatingTime;
		rawData.commonData.manufacturerId
			= (short)(((short)manufacturerInfo.manufacturerId) & 0x00FF);
		rawData.commonData.serialNumber = manufacturerInfo.serialNumber;
		rawData.commonData.hardwareVersion
			= (short)(((short)versionInfo.hardwareVersion) & 0x00FF);
		rawData.commonData.softwareVersion
			= (short)(((short)versionInfo.softwareVersion) & 0x00FF);
		rawData.commonData.modelNumber
			= (short)(((short)versionInfo.modelNumber) & 0x00FF);
		
		return rawData;
	}
 

	/** @see com.ralrevio.api.comm.SensorPageDecoder#reset() */
	@Override
	final void reset()
	{
		super.reset();
		
		initialized = false;
		
		state = PageState.STATE_INIT_PAGE;
		
		// Both sample fields end up referring to this one zeroed object, and the next page hands
		// it to previousSample.
		currentSample.cadenceTime = 0;
		currentSample.crankRevolutions = 0;
		previousSample = currentSample;
		
		operatingTime.operatingTime = 0;
		manufacturerInfo.manufacturerId = 0;
		manufacturerInfo.serialNumber = 0;
		versionInfo.hardwareVersion = 0;
		versionInfo.softwareVersion = 0;
		versionInfo.modelNumber = 0;
		
		accumulator.accumCrankRevolutions = 0;
		accumulator.accumCadenceTime = 0;
		accumulator.instantCrankRPM = 0;
		
		// A new tracker replaces the old one and gets its interval and scale before any page
		// reaches updateFromShort.
		timestamps = new TimestampTracker();
		timestamps.reset(0L);
		timestamps.setIntervalSeconds(64);
		timestamps.setScale(1024.0);
		
		// The first page overwrites this value before any comparison reads it.
		lastPageNumber = 0;
	}
}
