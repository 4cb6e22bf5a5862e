/*
 * Running wheel revolution total, last instant wheel RPM and summed speed ticks.
 */
package com.ralrevio.api.comm;

final class SpeedAccumulator
{
	public long accumWheelRevolutions;
	public short instantWheelRPM;
	public float accumSpeedTime;
}
