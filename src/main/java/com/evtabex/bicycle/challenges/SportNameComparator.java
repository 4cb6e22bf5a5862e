/*
 * Orders SportType objects alphabetically by their localized names, using the adapter's activity
 * as the context for localization.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.ui.SportType;

import java.util.Comparator;

final class SportNameComparator implements Comparator
{
	//~ Instance/static variables .............................................................................................

	final SportListAdapter adapter;

	//~ Constructors ..........................................................................................................

	SportNameComparator(final SportListAdapter adapter)
	{
		this.adapter = adapter;
	}

	//~ Methods ...............................................................................................................

	/*****************************************************
	* @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	*/
	@Override
	public int compare(final Object o1, final Object o2)
	{
		// Raw Comparator: anything other than a SportType fails with a ClassCastException. The
		// comparison uses String.compareTo, so it is case-sensitive and not locale-aware;
		// uppercase letters sort before lowercase.
		final SportType st1 = (SportType) o1;
		final SportType st2 = (SportType) o2;
		return st1.getLocalizedName(adapter.activity).compareTo(st2.getLocalizedName(adapter.activity));
	}
}
