/*
 * Turns combined speed and cadence pages into two independent sets of totals, wheel revolutions
 * with speed time and crank revolutions with cadence time, each with an instant RPM. parsePage
 * splits every page into four 16-bit fields and feeds each event time to its own timestamp
 * tracker. After a baseline page, it adds deltas for whichever side's event time changed. getData
 * reports both totals with the wall-clock times of the last speed and cadence events and clears
 * dataReady, and getRawData returns the latest raw fields. reset, also run by the constructor,
 * zeroes everything and rebuilds both trackers.
 */
package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikeSpeedCadenceData;
import com.ralrevio.api.data.WFBikeSpeedCadenceRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * <p>
 * A concrete SensorPageDecoder implementation - this class
 * accepts raw speed and cadence pages, and is capable of condensing their
 * content down to basic WFSensorData instances (WFBikeSpeedCadenceData)
 */
public final class BikeSpeedCadenceDecoder
	extends SensorPageDecoder
{
	/**
	 * Becomes true at the end of the first parsed page; until then no deltas are computed.
	 */
	private boolean initialized;
	/**
	 * Wall-clock millis of the latest speed-time change, stamped before the rate check, so it
	 * moves even when that sample is dropped.
	 */
	private long speedEventTime;
	/**
	 * Same as speedEventTime, but for changes in cadence time.
	 */
	private long cadenceEventTime;
	/**
	 * The two trackers are separate because the two event times change and roll over
	 * independently.
	 */
	private TimestampTracker speedTimestamps;
	private TimestampTracker cadenceTimestamps;
	
	/**
	 * parsePage installs a new sample on each page, so previousSample keeps the prior readings
	 * even though reset points both fields at one object.
	 */
	private SpeedCadenceSample previousSample = new SpeedCadenceSample();
	private SpeedCadenceSample currentSample = new SpeedCadenceSample();
	private SpeedCadenceAccumulator accumulator = new SpeedCadenceAccumulator();
	
	/**
	 * Constructs a new BikeSpeedCadenceDecoder - also invokes reset()
	 */
	BikeSpeedCadenceDecoder()
	{
		// Field initializers run before this body, so reset finds the sample and accumulator
		// objects already built.
		reset();
	}
	
	/** @see com.ralrevio.api.comm.SensorPageDecoder#parsePage(byte[]) */
	@Override
	final boolean parsePage(byte[] page)
	{
		boolean success = true;
		
		// A null page returns false with no state change; any other page must be at least 11 bytes
		// long.
		if (page != null)
		{
			// the page payload occupies bytes 3 to 10
			previousSample = currentSample;
			currentSample = new SpeedCadenceSample();
			// Each field is little-endian: cadence time in bytes 3 and 4, crank count in 5 and 6,
			// speed time in 7 and 8, and wheel count in 9 and 10. For example, bytes 0x00 then
			// 0x04 give 0x0400, or 1024 ticks.
			currentSample.lastCadenceTime
				= (short)((int)page[3] & 0xFF);
			currentSample.lastCadenceTime |=
				(short)(((int)page[4] << 8) & 0xFF00);
			currentSample.totalCrankRevolutions
				= (short)((int)page[5] & 0xFF);
			currentSample.totalCrankRevolutions |=
				(short)(((int)page[6] << 8) & 0xFF00);
			currentSample.lastSpeedTime
				= (short)((int)page[7] & 0xFF);
			currentSample.lastSpeedTime |=
				(short)(((int)page[8] << 8) & 0xFF00);
			currentSample.totalWheelRevolutions
				= (short)((int)page[9] & 0xFF);
			currentSample.totalWheelRevolutions |=
				(short)(((int)page[10] << 8) & 0xFF00);
			
			// Both trackers see every page, whether or not the times changed.
			speedTimestamps.updateFromShort(currentSample.lastSpeedTime);
			cadenceTimestamps.updateFromShort(currentSample.lastCadenceTime);
			
			// The first page only provides a baseline, and its values become previousSample on the
			// next call.
			if (!initialized)
			{
				accumulator.accumWheelRevolutions = 0;
				accumulator.accumSpeedTime = 0;
				accumulator.instantWheelRPM = 0;
				
				accumulator.accumCrankRevolutions = 0;
				accumulator.accumCadenceTime = 0;
				accumulator.instantCrankRPM = 0;
			}
			else
			{
				// Speed and cadence are checked separately, so one page can update one side, both
				// sides or neither.
				if (currentSample.lastSpeedTime != previousSample.lastSpeedTime)
				{
					// When both sides change on one page, the cadence branch runs second and
					// rewrites lastUpdateTime.
					lastUpdateTime = System.currentTimeMillis();
					speedEventTime = lastUpdateTime;

					short rpm;
					float mps;
					
					short wheelRevolutionDelta = (short)(currentSample.totalWheelRevolutions
														 - previousSample.totalWheelRevolutions);
					// The 0xFFFF mask absorbs 16-bit rollover: previous 65530 (stored as -6) and
					// current 4 give 10. Different times guarantee a nonzero divisor.
					int speedDelta = (currentSample.lastSpeedTime
													 - previousSample.lastSpeedTime) & 0xFFFF;
					// Wheel revolutions per 1024 ticks: 3 revolutions in 512 ticks give 6.0, which
					// passes the check.
					mps = wheelRevolutionDelta / ((float)speedDelta / 1024.0f);
					
					// At 10 or more the sample is skipped and no total changes, although the event
					// time above has already been stamped.
					if (mps < 10.0f)
					{
						accumulator.accumWheelRevolutions += wheelRevolutionDelta;
						accumulator.accumSpeedTime += speedDelta;
						// 3 revolutions in 512 ticks give 3*60*1024/512 = 360 RPM; the short holds
						// it, and getData reads it back with a 0xFFFF mask.
						rpm = (short)(wheelRevolutionDelta * 60 * 1024 / speedDelta);
						accumulator.instantWheelRPM = rpm;
					}
				}
				
				// Mirrors the speed branch, using the cadence time and crank count from bytes 3 to
				// 6.
				if (currentSample.lastCadenceTime != previousSample.lastCadenceTime)
				{
					lastUpdateTime = System.currentTimeMillis();
					cadenceEventTime = lastUpdateTime;

					short rpm;
					float mps;
					
					short crankRevolutionDelta = (short)(currentSample.totalCrankRevolutions
														 - previousSample.totalCrankRevolutions);
					int cadenceDelta = (currentSample.lastCadenceTime
													 - previousSample.lastCadenceTime) & 0xFFFF;
					mps = crankRevolutionDelta / ((float)cadenceDelta / 1024.0f);
					
					if (mps < 10.0f)
					{
						accumulator.accumCrankRevolutions += crankRevolutionDelta;
						accumulator.accumCadenceTime += cadenceDelta;
						// 1 revolution in 682 ticks gives 61440/682 = 90 after integer division;
						// the byte keeps only the low 8 bits, which getData reads back unsigned.
						rpm = (short)(crankRevolutionDelta * 60 * 1024 / cadenceDelta);
						accumulator.instantCrankRPM = (byte)rpm;
					}
				}
			}
			
			// Set after both branches, so the baseline page itself never produces deltas.
			initialized = true;
			// Raised for every non-null page, including the baseline and pages with no new events.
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
		// Clearing the flag marks the result consumed; each call allocates a new data object.
		dataReady = false;
		
		WFBikeSpeedCadenceData data = new WFBikeSpeedCadenceData(lastUpdateTime,
																 speedEventTime,
																 cadenceEventTime);
		
		data.accumCrankRevolutions = accumulator.accumCrankRevolutions;
		// Accumulated ticks are divided by 1024, so 2048 becomes 2.0.
		data.accumCadenceTime = (float)accumulator.accumCadenceTime / 1024.0f;
		
		data.instantCrankRPM = (short)(accumulator.instantCrankRPM & 0x00FF);
		data.cadenceTimestamp = cadenceTimestamps.getTimestamp();
		data.cadenceTimestampOverflow = cadenceTimestamps.isTimestampOverflow();
		
		data.accumWheelRevolutions = accumulator.accumWheelRevolutions;
		data.accumSpeedTime = (float)accumulator.accumSpeedTime / 1024.0f;
		
		// Widens the signed short back to the range 0 to 65535.
		data.instantWheelRPM =  accumulator.instantWheelRPM & 0x0000FFFF;
		data.speedTimestamp = speedTimestamps.getTimestamp();
		data.speedTimestampOverflow = speedTimestamps.isTimestampOverflow();
		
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
		WFBikeSpeedCadenceRawData rawData = new WFBikeSpeedCadenceRawData(lastUpdateTime);
		
		// The masks restore the unsigned 16-bit values held in signed shorts.
		rawData.lastCadenceTime = currentSample.lastCadenceTime & 0xFFFF;
		rawData.totalCrankRevolutions = currentSample.totalCrankRevolutions & 0xFFFF;
		rawData.lastSpeedTime = currentSample.lastSpeedTime & 0xFFFF;
		rawData.totalWheelRevolutions = currentSample.totalWheelRevolutions & 0xFFFF;
		
		return rawData;
	}
 

	/** @see com.ralrevio.api.comm.SensorPageDecoder#reset() */
	@Override
	final void reset()
	{
		super.reset();
		
		initialized = false;
		
		currentSample.lastSpeedTime = 0;
		currentSample.totalWheelRevolutions = 0;
		currentSample.lastCadenceTime = 0;
		currentSample.totalCrankRevolutions = 0;
		// Both sample fields refer to this one zeroed object until the next page replaces
		// currentSample.
		previousSample = currentSample;
		
		accumulator.accumWheelRevolutions = 0;
		accumulator.accumSpeedTime = 0;
		accumulator.instantWheelRPM = 0;
		
		accumulator.accumCrankRevolutions = 0;
		accumulator.accumCadenceTime = 0;
		accumulator.instantCrankRPM = 0;
		
		// getData reports 0 for an event time until that side has changed once after reset.
		speedEventTime = 0;
		cadenceEventTime = 0;
		
		// Fresh trackers, configured before any page reaches updateFromShort.
		speedTimestamps = new TimestampTracker();
		speedTimestamps.reset(0L);
		speedTimestamps.setIntervalSeconds(64);
		speedTimestamps.setScale(1024.0);
		
		cadenceTimestamps = new TimestampTracker();
		cadenceTimestamps.reset(0L);
		cadenceTimestamps.setIntervalSeconds(64);
		cadenceTimestamps.setScale(1024.0);
	}
}
