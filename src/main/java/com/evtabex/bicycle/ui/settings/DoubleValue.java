/*
 * A double that records whether it has ever been set and whether it changed since the last
 * clearChanged; NaN inputs are ignored entirely.
 */
package com.evtabex.bicycle.ui.settings;

public class DoubleValue extends TrackedValue
{

	public DoubleValue()
	{
		value = 0.0D;
	}

	/**
	 * Stores the value but leaves changed false, while initialized becomes true.
	 */
	public final void setValue(double newValue)
	{
		updateValue(newValue);
		clearChanged();
	}

	/**
	 * The result is the changed flag, which stays true from earlier updates until cleared; the
	 * first update marks changed even when it equals the default 0.0.
	 */
	public final boolean updateValue(double newValue)
	{
		if (!Double.isNaN(newValue))
		{
			if (newValue != value || !initialized)
			{
				changed = true;
				value = newValue;
			}
			initialized = true;
		}
		return changed;
	}

	public final double getValue()
	{
		return value;
	}

	protected double value;
}
