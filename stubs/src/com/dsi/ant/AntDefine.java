// Stand-in for the ANT radio SDK's AntDefine: the byte helper the project's ANT code reads.
package com.dsi.ant;

public final class AntDefine
{
	private AntDefine()
	{
	}

	/** Joins two bytes into an unsigned 16-bit value carried in a short. */
	public static short USHORT_FROM_BYTES(byte msb, byte lsb)
	{
		return (short) (((msb & 0xFF) << 8) | (lsb & 0xFF));
	}
}
