/*
 * One combined reading: cadence and speed event times with their revolution counts.
 */
package com.ralrevio.api.comm;

final class SpeedCadenceSample
{
	public short lastCadenceTime;
	public short totalCrankRevolutions;
	public short lastSpeedTime;
	public short totalWheelRevolutions;
}
