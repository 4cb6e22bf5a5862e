package com.ralrevio.api.comm;

/**
 * Utility class for tracking timestamps and determining if timestamps can be generated or
 * estimated for a given series of updates.
 */
final class TimestampTracker {
	/** current timestamp */
	private long timestamp = 0L;
	/** base time seed for timestamp */
	private long baseTime = 0L;
	/** max interval between messages before timestamps are invalid */
	private int intervalMillis = 64000;
	/** number of beat units per second */
	private double scale = 1024.0d;
	/** true if the timestamp is invalid */
	private boolean overflow = true;
	/** previous short from update */
	private short lastRaw = (short) 0;
	/** total ticks over the interval */
	private int ticks = 0;

	/**
	 * Clearing the timestamp makes the next update fall outside the interval, so it reseeds the
	 * base time.
	 */
	final void reset(long timestampSeconds) {
		this.timestamp = 0L;
	}
	final void setIntervalSeconds(int sec) {
		this.intervalMillis = sec*1000;
	}
	final void setScale(double ticks) {
		this.scale = ticks;
	}
	final void updateFromBytes(byte msb, byte lsb) {
		// Raw value is lsb + msb * scale. With scale 200, 3 s and 50 give 650, and the largest
		// value is 51199, which fits in 16 unsigned bits.
		short newRaw = (short) (((short) ((short) lsb & (short) 0xFF)) + (((short) ((short) msb & (short) 0xFF)) * ((short) this.scale)));
		short diffRaw;
		if ((newRaw&0xFFFF) >= (this.lastRaw&0xFFFF)) {
			diffRaw = (short) ((newRaw&0xFFFF) - (this.lastRaw&0xFFFF));
		} else {
			// Wraps past the largest raw value, e.g. with scale 200, previous 51000 and new 100
			// give 51199 - 51000 + 100 + 1 = 300.
			diffRaw = (short) (((short) this.scale) * 255 + ((short) this.scale) - 1 - (this.lastRaw&0xFFFF) + (newRaw&0xFFFF) + 1);
		}
		long curTime = System.currentTimeMillis();
		// The gap is measured from the last computed timestamp. A gap of a full interval or more
		// starts a new series and flags the timestamp as overflowed.
		if (curTime - this.timestamp < this.intervalMillis) {
			this.ticks += (int)(diffRaw&0xFFFF);
			// Milliseconds since the base time, e.g. 512 ticks at scale 1024 add 500 ms.
			this.timestamp = ((int) (((double)this.ticks/this.scale)*1000.0d)) + this.baseTime;
			this.overflow = false;
		} else {
			this.baseTime = curTime;
			this.timestamp = this.baseTime;
			this.ticks = 0;
			this.overflow = true;
			this.lastRaw = 0;
		}
		this.lastRaw = newRaw;
	}
	final void updateFromShort(short newRaw) {
		long curTime = System.currentTimeMillis();
		if (curTime - this.timestamp < this.intervalMillis) {
			// A 16-bit wrapping difference, e.g. previous 65500 and new 20 add 56 ticks.
			this.ticks += (int)((short)((newRaw&0xFFFF) - (this.lastRaw&0xFFFF))&0xFFFF);
			this.timestamp = ((int) (((double)this.ticks/this.scale)*1000.0d)) + this.baseTime;
			this.overflow = false;
		} else {
			this.baseTime = curTime;
			this.timestamp = this.baseTime;
			this.ticks = 0;
			this.overflow = true;
			this.lastRaw = 0;
		}
		this.lastRaw = newRaw;
	}
	final long getTimestamp() {
		return this.timestamp;
	}
	final boolean isTimestampOverflow() {
		return this.overflow;
	}
}
