/*
 * Holds a manufacturer id byte and a serial number filled by BikeCadenceDecoder.
 */
package com.ralrevio.api.comm;

final class CadenceManufacturerInfo
{
	public byte manufacturerId;
	public int serialNumber;
}
