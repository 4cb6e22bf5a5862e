/*
 * Decodes ANT broadcast pages that carry heart beat data into accumulated and raw readings. Every
 * page passed to parsePage refreshes the beat time, beat count and computed heartrate from bytes 7
 * to 10, while the page number in byte 3 decides which background fields from bytes 4 to 6 are
 * stored. getData and getRawData copy the stored state into new result objects as unsigned values.
 * The constructor calls reset, so a new instance starts in the initial page state with a fresh
 * TimestampTracker.
 */
package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFHeartrateData;
import com.ralrevio.api.data.WFHeartrateRawData;
import com.ralrevio.api.data.WFSensorData;

/** Internal class for handling heartrate ANT messages */
final class DistanceSensorHandler extends SensorPageDecoder {
	/** page state enumeration */
	enum HeartratePageState {
		/** initial page */
		STATE_INIT_PAGE,
		/** standard continuous page */
		STATE_STD_PAGE,
		/** extended page, only after first one */
		STATE_EXT_PAGE
	}
	/** common heartrate fields */
	static final class HeartrateMainFields {
		/** device beat time */
		public short beatTime;
		/** beat count */
		public byte beatCount;
		/** sensor calculated heartrate */
		public byte computedHeartrate;
		/** accumulated beat count */
		public int accumBeatCount;
	}
	/** operating time fields */
	static final class HeartrateOperatingTimeFields {
		/**
		 * Holds the 24-bit value from bytes 4 to 6, already doubled by parsePage.
		 */
		public int operatingTime;
	}
	/** manufacturer ID fields */
	static final class HeartrateManufacturerFields {
		/** manufacturer ID */
		public byte manufacturerId;
		/** serial number */
		public int serialNumber;
	}
	/** version fields */
	static final class HeartrateVersionFields {
		/** hardware version */
		public byte hardwareVersion;
		/** software version */
		public byte softwareVersion;
		/** model number */
		public byte modelNumber;
	}
	/** previous heartrate beat fields */
	static final class HeartratePreviousBeatFields {
		/** interval between the last and second to last beat */
		public short previousBeatTime;
	}

	/** tracking data */
	private HeartratePageState pageState = HeartratePageState.STATE_INIT_PAGE;
	/**
	 * Page number of the previous message with its top bit cleared; a change in it while in the
	 * standard state moves decoding to the extended state.
	 */
	private byte lastPage;
	private byte lastBeatCount;
	private short lastBeatTime;
	private TimestampTracker timestamper;
	/** raw data */
	private HeartrateMainFields mainFields = new HeartrateMainFields();
	private HeartrateOperatingTimeFields operatingTimeFields = new HeartrateOperatingTimeFields();
	private HeartrateManufacturerFields manufacturerFields = new HeartrateManufacturerFields();
	private HeartrateVersionFields versionFields = new HeartrateVersionFields();
	private HeartratePreviousBeatFields previousBeatFields = new HeartratePreviousBeatFields();

	DistanceSensorHandler() {
		this.reset();
	}

	@Override
	final boolean parsePage(byte[] msg) {
		boolean ret = false;
		if (msg != null) {
			// Requires at least 11 bytes; byte 3 is the page number, masked with 0x7F wherever it
			// is compared or stored.
			byte msgId = msg[3];
			switch (this.pageState) {
				// The first page after reset only records its number, so no background fields are
				// stored from it.
				case STATE_INIT_PAGE:
					this.pageState = HeartratePageState.STATE_STD_PAGE;
					break;
				// While the page number stays the same, only the main fields are read; a new
				// number switches state and falls through with no break, so that page is decoded
				// at once.
				case STATE_STD_PAGE:
					if (this.lastPage != (msgId & 0x7F)) {
						this.pageState = HeartratePageState.STATE_EXT_PAGE;
					} else {
						break;
					}
				case STATE_EXT_PAGE:
					// In the extended state every page is decoded by number, and unknown numbers
					// leave all background fields unchanged.
					switch ((msgId & 0x7F)) {
						case 1:
							// Little-endian 24 bits, then doubled: bytes 0x10, 0x00, 0x00 give 16,
							// which is stored as 32.
							this.operatingTimeFields.operatingTime = msg[4] & 0xFF;
							this.operatingTimeFields.operatingTime = this.operatingTimeFields.operatingTime | ((((int) msg[5]) << 8) & 0xFF00);
							this.operatingTimeFields.operatingTime = this.operatingTimeFields.operatingTime | ((((int) msg[6]) << 16) & 0xFF0000);
							this.operatingTimeFields.operatingTime <<= 1;
							break;
						case 2:
							this.manufacturerFields.manufacturerId = msg[4];
							// The serial number fills only the upper 16 bits: bytes 0x34, 0x12
							// give 0x12340000.
							this.manufacturerFields.serialNumber = 0;
							this.manufacturerFields.serialNumber = this.manufacturerFields.serialNumber | ((((int) msg[5]) << 16) & 0xFF0000);
							this.manufacturerFields.serialNumber = this.manufacturerFields.serialNumber | ((((int) msg[6]) << 24) & 0xFF000000);
							break;
						case 3:
							this.versionFields.hardwareVersion = msg[4];
							this.versionFields.softwareVersion = msg[5];
							this.versionFields.modelNumber = msg[6];
							break;
						case 4:
							this.previousBeatFields.previousBeatTime = (short) ((short) msg[5] & (short) 0xFF);
							this.previousBeatFields.previousBeatTime = (short) (this.previousBeatFields.previousBeatTime | (msg[6] << 8 & 0xFF00));
							break;
					}
			}
			this.lastPage = (byte) (msgId & 0x7F);
			// Beat time is little-endian in bytes 7 and 8: 0x00, 0x04 gives 1024.
			this.mainFields.beatTime = (short) ((short) msg[7] & (short) 0xFF);
			this.mainFields.beatTime = (short) (this.mainFields.beatTime | (msg[8] << 8 & 0xFF00));
			this.mainFields.beatCount = msg[9];
			this.mainFields.computedHeartrate = msg[10];
			// Adds the beat count difference modulo 256, so a wrap from 250 to 3 adds 9; the first
			// page after reset adds its full count because lastBeatCount starts at 0.
			this.mainFields.accumBeatCount += ((this.mainFields.beatCount & 0xFF) - (this.lastBeatCount & 0xFF)) & 0xFF;
			this.lastBeatCount = msg[9];
			if (this.mainFields.beatTime != this.lastBeatTime) {
				this.lastUpdateTime = System.currentTimeMillis();
				this.lastBeatTime = this.mainFields.beatTime;
			}
			// The tracker is fed on every page, even when the beat time is unchanged.
			this.timestamper.updateFromShort(this.mainFields.beatTime);
			ret = true;
			this.dataReady = true;
		}
		return ret;
	}

	@Override
	final WFSensorData getData() {
		// Reading clears dataReady, so a caller sees fresh data again only after the next parsed
		// page.
		WFHeartrateData ret = new WFHeartrateData(this.lastUpdateTime);
		this.dataReady = false;
		ret.computedHeartrate = (short) ((short) this.mainFields.computedHeartrate & 0xFF);
		ret.accumBeatCount = this.mainFields.accumBeatCount;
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
		WFHeartrateRawData ret = new WFHeartrateRawData(this.lastUpdateTime);
		ret.beatTime = this.mainFields.beatTime & 0xFFFF;
		ret.beatCount = (short) ((short) this.mainFields.beatCount & 0xFF);
		ret.computedHeartrate = (short) ((short) this.mainFields.computedHeartrate & 0xFF);
		ret.commonData.operatingTime = this.operatingTimeFields.operatingTime;
		ret.commonData.manufacturerId = (short) ((short) this.manufacturerFields.manufacturerId & 0xFF);
		ret.commonData.serialNumber = this.manufacturerFields.serialNumber;
		ret.commonData.hardwareVersion = (short) ((short) this.versionFields.hardwareVersion & 0xFF);
		ret.commonData.softwareVersion = (short) ((short) this.versionFields.softwareVersion & 0xFF);
		ret.commonData.modelNumber = (short) ((short) this.versionFields.modelNumber & 0xFF);
		ret.previousBeatTime = this.previousBeatFields.previousBeatTime & 0xFFFF;
		return ret;
	}

	@Override
	final void reset() {
		// super.reset runs first; then the local fields, tracker and page state are cleared, so
		// the next page is treated as the first.
		super.reset();
		this.mainFields.beatTime = 0;
		this.mainFields.beatCount = 0;
		this.mainFields.computedHeartrate = 0;
		this.mainFields.accumBeatCount = 0;
		this.operatingTimeFields.operatingTime = 0;
		this.manufacturerFields.manufacturerId = 0;
		this.manufacturerFields.serialNumber = 0;
		this.versionFields.hardwareVersion = 0;
		this.versionFields.softwareVersion = 0;
		this.versionFields.modelNumber = 0;
		this.previousBeatFields.previousBeatTime = 0;
		this.pageState = HeartratePageState.STATE_INIT_PAGE;
		this.lastBeatCount = 0;
		this.lastBeatTime = 0;
		this.timestamper = new TimestampTracker();
		this.timestamper.reset(0L);
		// The tracker restarts its time base once the wall clock is 64 seconds or more past its
		// last timestamp; 1024 ticks convert to one second.
		this.timestamper.setIntervalSeconds(64);
		this.timestamper.setScale(1024.0d);
		this.lastPage = 0;
	}
}
