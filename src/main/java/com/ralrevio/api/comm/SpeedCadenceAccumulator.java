/*
 * Separate running totals and instant RPMs for the wheel and crank sides of a combined sensor.
 */
package com.ralrevio.api.comm;

final class SpeedCadenceAccumulator
{
	public long accumWheelRevolutions;
	public short instantWheelRPM;
	float accumSpeedTime;
	public long accumCrankRevolutions;
	public byte instantCrankRPM;
	float accumCadenceTime;
}
