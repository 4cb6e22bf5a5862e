/*
 * Converts a stored value for reading and writing. When units is initialized and nonzero, reads
 * divide by 2.54 and writes multiply by it, so entering 100 stores 254. Otherwise values pass
 * through unchanged.
 */
package com.evtabex.bicycle.ui.settings;

/**
 * 长度度量值
 */
public final class LengthValue extends DoubleValue
{

	public final double getValueIn(IntValue units)
	{
		double d = value;
		return !units.isInitialized() || units.getValue() == 0 ? d : d / 2.54D;
	}

	public final boolean setValueIn(double value, IntValue units)
	{
		double v;
		v = value;
		if (units.isInitialized() && units.getValue() != 0)
			v = value * 2.54D;
		return super.updateValue(v);
	}

}
