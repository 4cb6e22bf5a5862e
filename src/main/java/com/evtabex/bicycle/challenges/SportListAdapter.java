/*
 * Supplies the list of sports for the challenge sport filter screen. The list is built once in the
 * constructor. Types 22 and 50 are dropped, the rest are sorted by localized name, and a single
 * type-22 entry is put at position 0, where getView labels it as all sports. Item ids are the
 * sport type numbers and there is a single view type. Observer registration does nothing, so
 * observers are never told of changes to the list.
 */
package com.evtabex.bicycle.challenges;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.views.SportItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SportListAdapter implements ListAdapter
{
	//~ Instance/static variables .............................................................................................

	final ChallengeSportSelectActivity activity;
	public List<SportType> sports;

	//~ Constructors ..........................................................................................................

	private SportListAdapter(final ChallengeSportSelectActivity activity)
	{
		// Must be set before sorting, because SportNameComparator reads the activity through this
		// adapter to localize the names.
		this.activity = activity;
		sports = null;
		
		final List<SportType> tmp = SportType.getAllSports();
		final List<SportType> sportSelection = new ArrayList<SportType>();
		for (final SportType t : tmp)
		{
			// Removing 22 here keeps it from appearing twice once it is added again at the top.
			if (t.getType() == 22 || t.getType() == 50)
			{
				continue;
			}
			sportSelection.add(t);
		}
		// sport 22 is shown once, at the top, as the "all sports" entry
		final SportType all = new SportType(22);
		// Sorting happens before the insert, so the all-sports entry stays first whatever its
		// name.
		Collections.sort(sportSelection, new SportNameComparator(this));
		sportSelection.add(0, all);
		sports = sportSelection;
	}

	/**
	 * Delegates to the private constructor; the marker value is not read.
	 */
	SportListAdapter(final ChallengeSportSelectActivity activity, final byte marker)
	{
		this(activity);
	}

	//~ Methods ...............................................................................................................

	/*****************************************************
	* @see android.widget.ListAdapter#areAllItemsEnabled()
	*/
	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}

	/*****************************************************
	* @see android.widget.ListAdapter#isEnabled(int)
	*/
	@Override
	public boolean isEnabled(final int position)
	{
		return true;
	}

	/*****************************************************
	* @see android.widget.Adapter#getCount()
	*/
	@Override
	public int getCount()
	{
		return sports.size();
	}

	/*****************************************************
	* @see android.widget.Adapter#getItem(int)
	*/
	@Override
	public Object getItem(final int position)
	{
		return sports.get(position);
	}

	/*****************************************************
	* @see android.widget.Adapter#getItemId(int)
	*/
	@Override
	public long getItemId(final int position)
	{
		// The sport type number serves as the row id, which hasStableIds reports as stable.
		return sports.get(position).getType();
	}

	/*****************************************************
	* @see android.widget.Adapter#hasStableIds()
	*/
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	/*****************************************************
	* @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	*/
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		SportItemView view;
		// A new view hides its separator text; a recycled view only gets its sport replaced.
		if (convertView == null)
		{
			view = new SportItemView(activity, sports.get(position));
			view.findViewById(R.id.SeparatorText).setVisibility(View.GONE);
		}
		else
		{
			view = (SportItemView) convertView;
			view.setSport(sports.get(position));
		}
		// Row 0 is relabeled on every call, whether its view is new or recycled.
		if (position == 0)
		{
			((TextView) view.findViewById(R.id.SportName)).setText(R.string.challengeAllSports);
		}
		return view;
	}

	/*****************************************************
	* @see android.widget.Adapter#registerDataSetObserver(android.database.DataSetObserver)
	*/
	@Override
	public void registerDataSetObserver(final DataSetObserver observer)
	{
	}

	/*****************************************************
	* @see android.widget.Adapter#unregisterDataSetObserver(android.database.DataSetObserver)
	*/
	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer)
	{
	}

	/*****************************************************
	* @see android.widget.Adapter#getItemViewType(int)
	*/
	@Override
	public int getItemViewType(final int position)
	{
		return 0;
	}

	/*****************************************************
	* @see android.widget.Adapter#getViewTypeCount()
	*/
	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	/*****************************************************
	* @see android.widget.Adapter#isEmpty()
	*/
	@Override
	public boolean isEmpty()
	{
		// The constructor always leaves at least the all-sports entry in the list.
		return false;
	}
}
