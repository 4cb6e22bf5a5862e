/*
 * Hardware, software and model bytes that BikeSpeedDecoder decodes from page 3.
 */
package com.ralrevio.api.comm;

final class SpeedVersionInfo
{
	public byte hardwareVersion;
	public byte softwareVersion;
	public byte modelNumber;
}
