/*
 * Converts a stored value for reading and writing. When units is initialized and nonzero, reads
 * multiply by 2.2049999237060547 and writes divide by it, so 100 stored reads about 220.5.
 * Otherwise values pass through unchanged.
 */
package com.evtabex.bicycle.ui.settings;

/**
 * 重量度量值
 */
public final class WeightValue extends DoubleValue
{

	public final double getValueIn(IntValue units)
	{
		double d = value;
		return !units.isInitialized() || units.getValue() == 0 ? d : d * 2.2049999237060547D;
	}

	public final boolean setValueIn(double value, IntValue units)
	{
		double v;
		v = value;
		if (units.isInitialized() && units.getValue() != 0)
			v = value / 2.2049999237060547D;
		return super.updateValue(v);
	}

}
