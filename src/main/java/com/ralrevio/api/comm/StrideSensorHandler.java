/*
 * Decodes ANT pages from a stride sensor into running totals and the latest raw readings.
 * parsePage first offers each message to the base decoder and handles it here only when that
 * returns false. Page 1 supplies time, distance, speed and stride count and advances the distance
 * and stride accumulators. Pages 2 to 13 supply cadence, a second speed and status bits from byte
 * 10. getData returns scaled totals and getRawData the last page values, with status codes mapped
 * to enums; both use the page-one speed unless it is zero. reset clears everything, including the
 * flags that make the next page 1 seed the accumulators instead of adding to them.
 */
package com.ralrevio.api.comm;

import com.ralrevio.api.data.BatteryStatus;
import com.ralrevio.api.data.WFFootpodData;
import com.ralrevio.api.data.UnitHealth;
import com.ralrevio.api.data.UseState;
import com.ralrevio.api.data.WFFootpodRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Class handling ANT messages from the STRIDE SDM.
 */
public final class StrideSensorHandler extends SensorPageDecoder {
	/** main data page fields */
	static final class FootpodPageOne {
		/** whole seconds of the last event time */
		public byte lastTimeSeconds;
		/** fractional part of the last event time, in 1/200 s */
		public byte lastTimeFraction;
		/** whole part of the distance */
		public byte distanceWhole;
		/** fractional part of the distance, in 1/16 */
		public byte distanceFraction;
		/** whole part of the speed */
		public byte speedWhole;
		/** fractional part of the speed, in 1/256 */
		public byte speedFraction;
		/** stride count */
		public byte strideCount;
		/** update latency */
		public byte latency;
	}
	/** fields from the other data pages */
	static final class FootpodPageExtra {
		/** whole part of the cadence */
		public byte cadenceWhole;
		/** fractional part of the cadence, in 1/16 */
		public byte cadenceFraction;
		/** whole part of the speed */
		public byte speedWhole;
		/** fractional part of the speed, in 1/256 */
		public byte speedFraction;
		/** module location bits */
		public byte moduleLocation;
		/** battery status bits */
		public byte batteryStatus;
		/** unit health bits */
		public byte unitHealth;
		/** use state bits */
		public byte useState;
	}
	/** accumulated values */
	static final class FootpodAccumulators {
		/** accumulated distance, in 1/16 */
		public int accumulatedDistance;
		/** accumulated stride count */
		public int accumulatedStride;
	}

	/** raw data */
	private FootpodPageOne pageOne = new FootpodPageOne();
	/**
	 * Pages 2 to 13 all write the same fields, so these hold the values from whichever of them
	 * came last.
	 */
	private FootpodPageExtra pageExtra = new FootpodPageExtra();
	private FootpodAccumulators accumulators = new FootpodAccumulators();

	/** tracking data */
	private boolean hasPrevSeq;
	/**
	 * The hasPrev flags mark whether a page 1 has been seen since reset; the first one only seeds
	 * prevSeq and prevBeatCount.
	 */
	private boolean hasPrevBeat;
	private short prevSeq;
	private byte prevBeatCount;
	/**
	 * Seconds and fraction of the last page-one time packed into 16 bits; lastUpdateTime moves
	 * only when this changes.
	 */
	private short lastTime;
	private TimestampTracker timestamper;

	StrideSensorHandler() {
		this.reset();
	}

	@Override
	final boolean parsePage(byte[] msg) {
		// Pages the base decoder accepts skip everything below, including the lastUpdateTime and
		// dataReady updates.
		boolean ret = super.parsePage(msg);
		if (!ret && msg != null) {
			switch (msg[3]) {
				case 1:
					this.pageOne.lastTimeFraction = msg[4];
					this.pageOne.lastTimeSeconds = msg[5];
					this.pageOne.distanceWhole = msg[6];
					// Byte 7 is split into nibbles: the high one is the distance fraction in
					// sixteenths, the low one the whole speed.
					this.pageOne.distanceFraction = (byte) (((msg[7] & 0xFF) >> 4) & 0xF);
					this.pageOne.speedWhole = (byte) (msg[7] & 0xF);
					this.pageOne.speedFraction = msg[8];
					this.pageOne.strideCount = msg[9];
					this.pageOne.latency = msg[10];

					// Distance as a 12-bit count of sixteenths: whole 10 and fraction 8 give 168.
					short newSeq = (short) (((short) (this.pageOne.distanceWhole & 0xFF) << 4) + (this.pageOne.distanceFraction & 0xF));
					if (!this.hasPrevSeq) {
						this.prevSeq = newSeq;
						this.hasPrevSeq = true;
					} else {
						if (newSeq >= this.prevSeq) {
							this.accumulators.accumulatedDistance += newSeq - this.prevSeq;
						} else {
							// When the count wraps past 4095, the step is taken modulo 4096: going
							// from 4090 to 5 adds 11.
							this.accumulators.accumulatedDistance += ((short) (4096 - this.prevSeq + newSeq));
						}
						this.prevSeq = newSeq;
					}
					if (!this.hasPrevBeat) {
						this.prevBeatCount = this.pageOne.strideCount;
						this.hasPrevBeat = true;
					} else {
						// The stride count wraps at 256, so going from 254 to 2 adds 4.
						this.accumulators.accumulatedStride += ((this.pageOne.strideCount - this.prevBeatCount) & 0xFF);
						this.prevBeatCount = this.pageOne.strideCount;
					}
					// Seconds and the 1/200 s fraction go to the tracker, which reset set to 200
					// ticks per second, so 5 s and 100 give 1100 ticks.
					this.timestamper.updateFromBytes(this.pageOne.lastTimeSeconds, this.pageOne.lastTimeFraction);
					ret = true;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					// Bytes 6 to 8 are stored as cadence and speed.
					this.pageExtra.cadenceWhole = msg[6];
					this.pageExtra.cadenceFraction = (byte) (((msg[7] & 0xFF) >> 4) & 0xF);
					this.pageExtra.speedWhole = (byte) (msg[7] & 0xF);
					this.pageExtra.speedFraction = msg[8];
					// Byte 10 packs four 2-bit fields from the top: 0x95 gives location 2, battery
					// 1, health 1 and use state 1.
					this.pageExtra.moduleLocation = (byte) ((msg[10] >> 6) & 0x3);
					this.pageExtra.batteryStatus = (byte) ((msg[10] >> 4) & 0x3);
					this.pageExtra.unitHealth = (byte) ((msg[10] >> 2) & 0x3);
					this.pageExtra.useState = (byte) ((msg[10]) & 0x3);
					ret = true;
					break;
				default:
					// Unknown page numbers return false but still reach the time check and raise
					// dataReady.
					ret = false;
			}
			// Built from stored page-one values, so pages 2 to 13 never change it and do not
			// refresh lastUpdateTime.
			short newTime = (short) (((short) this.pageOne.lastTimeSeconds << 8) & 0xFF00 | (short) ((short) this.pageOne.lastTimeFraction & 0xFF));
			if (newTime != this.lastTime) {
				this.lastUpdateTime = System.currentTimeMillis();
				this.lastTime = newTime;
			}
			this.dataReady = true;
		}
		return ret;
	}

	@Override
	final WFSensorData getData() {
		WFFootpodData ret = new WFFootpodData(this.lastUpdateTime);
		// Reading clears dataReady until the next page reaches the end of parsePage.
		this.dataReady = false;
		// Seconds plus the fraction over 200: 5 and 100 give 5.5.
		ret.lastTime = ((short) ((short) this.pageOne.lastTimeSeconds & 0xFF)) + (((short) ((short) this.pageOne.lastTimeFraction & 0xFF)) / 200.0f);
		ret.instantaneousSpeed = ((short) ((short) this.pageOne.speedWhole & 0xFF)) + (((short) ((short) this.pageOne.speedFraction & 0xFF)) / 256.0f);
		if (ret.instantaneousSpeed == 0.0f) {
			ret.instantaneousSpeed = ((short) ((short) this.pageExtra.speedWhole & 0xFF)) + (((short) ((short) this.pageExtra.speedFraction & 0xFF)) / 256.0f);
		}
		ret.cadence = ((short) ((short) this.pageExtra.cadenceWhole & 0xFF)) + (((short) ((short) this.pageExtra.cadenceFraction & 0xFF)) / 16.0f);
		// Total sixteenths scaled to whole units: 40 gives 2.5.
		ret.accumulatedDistance = ((long) this.accumulators.accumulatedDistance) / 16.0f;
		ret.accumulatedStride = this.accumulators.accumulatedStride;
		ret.timestamp = this.timestamper.getTimestamp();
		ret.timestampOverflow = this.timestamper.isTimestampOverflow();
		return ret;
	}

	@Override
	final boolean decodeDataPage(byte[] msg) {
		return false;
	}

	@Override
	final WFSensorData getRawData() {
		// Leaves dataReady as it is, unlike getData.
		WFFootpodRawData ret = new WFFootpodRawData(this.lastUpdateTime);
		ret.lastTime = ((short) ((short) this.pageOne.lastTimeSeconds & 0xFF)) + (((short) ((short) this.pageOne.lastTimeFraction & 0xFF)) / 200.0f);
		// Page-one distance as whole plus fraction over 16: 3 and 4 give 3.25.
		ret.distance = ((short) ((short) this.pageOne.distanceWhole & 0xFF)) + (((short) ((short) this.pageOne.distanceFraction & 0xFF)) / 16.0f);
		ret.instantaneousSpeed = ((short) ((short) this.pageOne.speedWhole & 0xFF)) + (((short) ((short) this.pageOne.speedFraction & 0xFF)) / 256.0f);
		if (ret.instantaneousSpeed == 0.0f) {
			ret.instantaneousSpeed = ((short) ((short) this.pageExtra.speedWhole & 0xFF)) + (((short) ((short) this.pageExtra.speedFraction & 0xFF)) / 256.0f);
		}
		ret.strideCount = (short) ((short) this.pageOne.strideCount & 0xFF);
		ret.latency = (short) ((short) this.pageOne.latency & 0xFF);
		ret.cadence = ((short) ((short) this.pageExtra.cadenceWhole & 0xFF)) + (((short) ((short) this.pageExtra.cadenceFraction & 0xFF)) / 16.0f);
		ret.moduleLocation = (short) ((short) this.pageExtra.moduleLocation & 0xFF);
		// Health 1 maps to error and 2 to warning; 0 and 3 both map to OK.
		switch (this.pageExtra.unitHealth) {
			case 1:
				ret.unitHealth = UnitHealth.WF_FOOTPOD_UNIT_HEALTH_ERROR;
				break;
			case 2:
				ret.unitHealth = UnitHealth.WF_FOOTPOD_UNIT_HEALTH_WARNING;
				break;
			default:
				ret.unitHealth = UnitHealth.WF_FOOTPOD_UNIT_HEALTH_OK;
		}
		// Use state 0 is inactive and 1 is active; 2 and 3 both become unspecified.
		switch (this.pageExtra.useState) {
			case 0:
				ret.useState = UseState.WF_FOOTPOD_USE_STATE_INACTIVE;
				break;
			case 1:
				ret.useState = UseState.WF_FOOTPOD_USE_STATE_ACTIVE;
				break;
			default:
				ret.useState = UseState.WF_FOOTPOD_USE_STATE_UNSPECIFIED;
		}
		this.fillCommonData(ret.commonData);
		// If we didn't set battery status, etc. through another page, use the battery bits from this one
		if (ret.commonData.batteryStatus == BatteryStatus.WF_BATTERY_STATUS_NOT_AVAILABLE && this.pageExtra.batteryStatus != -1) {
			// The battery bits here are a 2-bit field, so they hold 0 to 3: new, good, ok and low.
			// -1 means no status page has arrived since reset.
			switch (this.pageExtra.batteryStatus) {
				case 0:
					ret.commonData.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_NEW;
					break;
				case 1:
					ret.commonData.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_GOOD;
					break;
				case 2:
					ret.commonData.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_OK;
					break;
				case 3:
					ret.commonData.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_LOW;
					break;
				case 5:
					ret.commonData.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_CRITICAL;
					break;
				default:
					ret.commonData.batteryStatus = BatteryStatus.WF_BATTERY_STATUS_NOT_AVAILABLE;
			}

		}
		return ret;
	}

	@Override
	final void reset() {
		// super.reset runs before the local state is cleared.
		super.reset();
		this.pageOne.lastTimeSeconds = 0;
		this.pageOne.lastTimeFraction = 0;
		this.pageOne.distanceWhole = 0;
		this.pageOne.distanceFraction = 0;
		this.pageOne.speedWhole = 0;
		this.pageOne.speedFraction = 0;
		this.pageOne.strideCount = 0;
		this.pageOne.latency = 0;
		this.pageExtra.cadenceWhole = 0;
		this.pageExtra.cadenceFraction = 0;
		this.pageExtra.speedWhole = 0;
		this.pageExtra.speedFraction = 0;
		this.pageExtra.moduleLocation = 0;
		// Any page from 2 to 13 overwrites this with a value from 0 to 3.
		this.pageExtra.batteryStatus = -1;
		this.pageExtra.unitHealth = 0;
		this.pageExtra.useState = 0;
		this.accumulators.accumulatedDistance = 0;
		this.accumulators.accumulatedStride = 0;
		this.hasPrevSeq = false;
		this.hasPrevBeat = false;
		this.prevSeq = 0;
		this.prevBeatCount = 0;
		this.lastTime = 0;
		this.timestamper = new TimestampTracker();
		this.timestamper.reset(0L);
		// The tracker restarts its time base once the wall clock is 256 seconds or more past its
		// last timestamp.
		this.timestamper.setIntervalSeconds(256);
		this.timestamper.setScale(200.0d);
	}
}
