/*
 * Running crank revolution count, summed cadence ticks and last instant crank RPM.
 */
package com.ralrevio.api.comm;

final class CadenceAccumulator
{
	public long accumCrankRevolutions;
	public float accumCadenceTime;
	public byte instantCrankRPM;
}
