package com.evtabex.bicycle.utils;

/**
 * Kilometres in one imperial unit (a mile).
 */
public final class StandardUnitFactor
{
	public final double getFactor()
	{
		return 1.609344D;
	}
}
