/*
 * One cadence reading: a 16-bit event time and a crank revolution count.
 */
package com.ralrevio.api.comm;

final class CadenceSample
{
	public short cadenceTime;
	public short crankRevolutions;
}
