/*
 * String tracked value in which null means unset; reset also clears the held string.
 */
package com.evtabex.bicycle.ui.settings;

public final class StringValue extends TrackedValue
{

	public StringValue()
	{
		value = null;
	}

	public final void setValue(String newValue)
	{
		updateValue(newValue);
		clearChanged();
	}

	public final boolean updateValue(String newValue)
	{
		// A null input first resets, which makes !initialized true; the next test then sets
		// initialized and changed again with value null.
		if (newValue == null)
			reset();
		if (newValue != null && !newValue.equals(value) || !initialized)
		{
			value = newValue;
			changed = true;
			initialized = true;
		}
		return changed;
	}

	@Override
	public final boolean reset()
	{
		value = null;
		return super.reset();
	}

	public final String getValue()
	{
		return value;
	}

	protected String	value;
}
