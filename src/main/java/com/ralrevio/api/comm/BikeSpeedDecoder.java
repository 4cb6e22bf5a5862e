/*
 * Turns successive wheel speed pages into a wheel revolution total, accumulated speed time and an
 * instant wheel RPM. parsePage uses a page-number state machine to decide whether bytes 4 to 6
 * hold operating time, manufacturer details or version details. It then reads the 16-bit speed
 * event time and wheel count from bytes 7 to 10 and adds the difference from the previous sample.
 * getData returns the totals and clears dataReady, and getRawData returns the latest raw sample
 * with the stored device details. The constructor runs reset, which also rebuilds the timestamp
 * tracker.
 */
package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikeSpeedData;
import com.ralrevio.api.data.WFBikeSpeedRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * <p>
 * A concrete SensorPageDecoder implementation - this class
 * accepts either standard or extended raw speed pages, and is capable of condensing their
 * content down to basic WFSensorData instances (WFBikeSpeedData)
 */
public final class BikeSpeedDecoder
	extends SensorPageDecoder
{
	/**
	 * Set true after every page; the first page after reset only records a baseline.
	 */
	private boolean initialized;
	/**
	 * Goes to STATE_STD_PAGE on the first page and to STATE_EXT_PAGE once the page number changes;
	 * only reset moves it back.
	 */
	private PageState state;
	private TimestampTracker timestamps;
	/**
	 * Masked previous page number, rewritten by every page, including the first.
	 */
	private byte lastPageNumber;
	
	/**
	 * A new SpeedSample replaces currentSample on each page, so previousSample holds the prior
	 * reading even though reset makes both fields share one object.
	 */
	private SpeedSample previousSample = new SpeedSample();
	private SpeedSample currentSample = new SpeedSample();
	private SpeedOperatingTime operatingTime = new SpeedOperatingTime();
	private SpeedManufacturerInfo manufacturerInfo = new SpeedManufacturerInfo();
	private SpeedVersionInfo versionInfo = new SpeedVersionInfo();
	private SpeedAccumulator accumulator = new SpeedAccumulator();
	
	/**
	 * Constructs a new BikeSpeedDecoder - also invokes reset()
	 */
	BikeSpeedDecoder()
	{
		// Runs after the field initializers, so every holder object already exists.
		reset();
	}
	
	/** @see com.ralrevio.api.comm.SensorPageDecoder#parsePage(byte[]) */
	@Override
	final boolean parsePage(byte[] page)
	{
		byte rawPageNumber;
		
		boolean success = true;
		
		// Null input yields false and nothing changes; a page shorter than 11 bytes would fail on
		// the index reads.
		if (page != null)
		{
			// byte 3 holds the page number, bytes 4 to 10 the page payload
			rawPageNumber = page[3];
			
			switch (state)
			{
				// Extended fields are never read from the very first page.
				case STATE_INIT_PAGE:
					state = PageState.STATE_STD_PAGE;
					break;
							      
				// When the page number differs, the switch falls through into STATE_EXT_PAGE and
				// decodes this page; an unchanged number breaks out and stays in STATE_STD_PAGE.
				case STATE_STD_PAGE: 
					if (lastPageNumber != (byte)(rawPageNumber & 0x7F))
						state = PageState.STATE_EXT_PAGE;
					else
						break;
				case STATE_EXT_PAGE:
					// Page numbers other than 1, 2 and 3 carry nothing here; page 4, for example,
					// only updates the sample below.
					switch ((byte)(rawPageNumber & 0x7F))
					{
						case 1: // operating time
							// A 24-bit little-endian value, doubled by the last shift: bytes 0x00,
							// 0x01, 0x00 give 256, stored as 512.
							operatingTime.operatingTime
								= page[4] & 0xFF;
							operatingTime.operatingTime
								|= ((page[5] << 8) & 0xFF00);
							operatingTime.operatingTime
								|= ((page[6] << 16) & 0x00FF0000);
							operatingTime.operatingTime <<= 1;
							break;
							
						case 2: // manufacturer info
							// The serial bytes land in bits 16 to 31, and the low half stays zero.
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
			
			// Masking makes pages that differ only in bit 7 compare equal, such as 0x85 and 0x05.
			lastPageNumber = (byte)(rawPageNumber & 0x7F);
			
			// Swapping in a new object keeps previousSample intact while the new values are
			// written.
			previousSample = currentSample;
			currentSample = new SpeedSample();
			// Speed time comes from bytes 7 and 8 and wheel count from 9 and 10, both
			// little-endian; values of 0x8000 and up sit as negative shorts.
			currentSample.lastSpeedTime
				= (short)((int)page[7] & 0xFF);
			currentSample.lastSpeedTime |=
				(short)(((int)page[8] << 8) & 0xFF00);
			currentSample.totalWheelRevolutions
				= (short)((int)page[9] & 0xFF);
			currentSample.totalWheelRevolutions |=
				(short)(((int)page[10] << 8) & 0xFF00);
			
			timestamps.updateFromShort(currentSample.lastSpeedTime);
			
			// Baseline page: the accumulators are zeroed and no delta is taken.
			if (!initialized)
			{
				accumulator.accumWheelRevolutions = 0;
				accumulator.accumSpeedTime = 0;
				accumulator.instantWheelRPM = 0;
			}
			else if (currentSample.lastSpeedTime != previousSample.lastSpeedTime)
			{
				// Only a changed speed time marks a new wheel event; repeated pages leave the
				// totals and lastUpdateTime as they were.
				lastUpdateTime = System.currentTimeMillis();
				
				short rpm;
				float mps;
				
				short wheelRevolutionDelta = (short)(currentSample.totalWheelRevolutions
													 - previousSample.totalWheelRevolutions);
				// The 0xFFFF mask absorbs rollover: previous 65535 (stored as -1) and current 1
				// give 2. Different times guarantee a nonzero divisor.
				int speedDelta = (currentSample.lastSpeedTime
												 - previousSample.lastSpeedTime) & 0xFFFF;
				// Revolutions per 1024 ticks: 4 revolutions in 2048 ticks give 2.0.
				mps = wheelRevolutionDelta / ((float)speedDelta / 1024.0f);
				
				// Rates of 10 or more are discarded outright rather than clamped.
				if (mps < 10.0f)
				{
					accumulator.accumWheelRevolutions += wheelRevolutionDelta;
					accumulator.accumSpeedTime += speedDelta;
					// 4*60*1024/2048 = 120 RPM, kept as a short and widened with 0xFFFF in
					// getData.
					rpm = (short)(wheelRevolutionDelta * 60 * 1024 / speedDelta);
					accumulator.instantWheelRPM = rpm;
				}
			}
			
			initialized = true;
			// Raised for every non-null page, even without a new event.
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
		// Marks the reading consumed; every call returns a newly built object.
		dataReady = false;
		
		WFBikeSpeedData data = new WFBikeSpeedData(lastUpdateTime);
		
		data.accumWheelRevolutions = accumulator.accumWheelRevolutions;
		// The tick total is divided by 1024, so 5120 ticks give 5.0.
		data.accumSpeedTime = (float)accumulator.accumSpeedTime / 1024.0f;
		
		data.instantWheelRPM = 0x0000FFFF & accumulator.instantWheelRPM;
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
		WFBikeSpeedRawData rawData = new WFBikeSpeedRawData(lastUpdateTime);
		
		// The 0xFFFF mask turns the signed short back into 0 to 65535.
		rawData.lastSpeedTime = currentSample.lastSpeedTime & 0xFFFF;
		rawData.totalWheelRevolutions = currentSample.totalWheelRevolutions & 0xFFFF;
		
		rawData.commonData.operatingTime = operatingTime.operatingTime;
		// Signed bytes are widened to 0 to 255; -1, for example, becomes 255.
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
		
		currentSample.lastSpeedTime = 0;
		currentSample.totalWheelRevolutions = 0;
		// Both fields share the zeroed object until parsePage replaces currentSample.
		previousSample = currentSample;
		
		operatingTime.operatingTime = 0;
		manufacturerInfo.manufacturerId = 0;
		manufacturerInfo.serialNumber = 0;
		versionInfo.hardwareVersion = 0;
		versionInfo.softwareVersion = 0;
		versionInfo.modelNumber = 0;
		
		accumulator.accumWheelRevolutions = 0;
		accumulator.accumSpeedTime = 0;
		accumulator.instantWheelRPM = 0;
		
		// A new tracker is built and configured before any page reaches updateFromShort.
		timestamps = new TimestampTracker();
		timestamps.reset(0L);
		timestamps.setIntervalSeconds(64);
		timestamps.setScale(1024.0);
		
		// The first page overwrites this value before any comparison reads it.
		lastPageNumber = 0;
	}
}
