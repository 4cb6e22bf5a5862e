/*
 * Int counterpart of DoubleValue: the first update always marks changed, even when it equals the
 * default 0.
 */
package com.evtabex.bicycle.ui.settings;

public final class IntValue extends TrackedValue
{

	public IntValue()
	{
		value = 0;
	}

	/**
	 * Afterwards isInitialized is true and isChanged is false.
	 */
	public final void setValue(int newValue)
	{
		updateValue(newValue);
		clearChanged();
	}

	public final boolean updateValue(int newValue)
	{
		if (newValue != value || !initialized)
		{
			changed = true;
			value = newValue;
		}
		initialized = true;
		return changed;
	}

	public final int getValue()
	{
		return value;
	}

	protected int	value;
}
