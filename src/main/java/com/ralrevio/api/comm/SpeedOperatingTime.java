/*
 * Holds the doubled operating-time value that BikeSpeedDecoder decodes from page 1.
 */
package com.ralrevio.api.comm;

final class SpeedOperatingTime
{
	public int operatingTime;
}
