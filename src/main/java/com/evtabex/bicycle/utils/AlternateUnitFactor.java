package com.evtabex.bicycle.utils;

/**
 * Kilometres in one metric unit.
 */
public final class AlternateUnitFactor
{
	public final double getFactor()
	{
		return 1.0D;
	}
}
