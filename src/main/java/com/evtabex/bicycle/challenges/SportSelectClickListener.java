/*
 * Handles a tap in the sport list by replacing the shared sport filter and closing the selection
 * screen with result code 100.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.ui.SportType;

final class SportSelectClickListener implements AdapterView.OnItemClickListener
{
	//~ Instance/static variables .............................................................................................

	final ChallengeSportSelectActivity activity;

	//~ Constructors ..........................................................................................................

	SportSelectClickListener(final ChallengeSportSelectActivity activity)
	{
		this.activity = activity;
	}

	//~ Methods ...............................................................................................................

	/*****************************************************
	* @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	*/
	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		// The filter holds at most one sport. It is cleared on every tap, and row 0, the
		// all-sports entry, leaves it empty, which ChallengeLoadTask treats as sending no sport
		// parameter.
		ChallengeFilterState.sportFilters.clear();
        if(position>0){
            final SportType selected=(SportType) parent.getItemAtPosition(position);
            ChallengeFilterState.sportFilters.add(selected);
        }
		// The result is set before finish so that the calling activity receives it.
		activity.setResult(100);
		activity.finish();
	}
}
