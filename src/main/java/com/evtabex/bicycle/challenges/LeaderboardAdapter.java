package com.evtabex.bicycle.challenges;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

/**
 * Lists entries from index 3 onward; the first three are on the podium.
 */
final class LeaderboardAdapter implements ListAdapter
{
	List<ChallengeParticipant> entries;
	
	final LeaderboardView leaderboard;
	
	LeaderboardAdapter(LeaderboardView lb, final List<ChallengeParticipant> e)
	{
		entries = e;
		leaderboard = lb;
	}
	
	@Override
	public final boolean areAllItemsEnabled()
	{
		return true;
	}
	
	@Override
	public final int getCount()
	{
		// Entries 0 to 2 are never rows, so 2 or fewer entries give an empty list.
		return Math.max(0, entries.size() - 3);
	}
	
	@Override
	public final Object getItem(int p)
	{
		return entries.get(p + 3);
	}
	
	@Override
	public final long getItemId(int p)
	{
		return entries.get(p + 3).rank;
	}
	
	@Override
	public final int getItemViewType(int arg0)
	{
		return 0;
	}
	
	@Override
	public final View getView(int p, View v, ViewGroup parent)
	{
		ChallengeProgressView v2;
		final ChallengeParticipant p2 = entries.get(p + 3);
		
		if (v == null)
			v2 = new ChallengeProgressView(leaderboard.getContext(), p2, leaderboard.challenge.category, leaderboard.maxValue, ProgressViewMode.Full);
		else
		{
			v2 = (ChallengeProgressView)v;
			v2.bind(p2, leaderboard.challenge.category, leaderboard.maxValue);
		}
		return v2;
	}
	
	@Override
	public final int getViewTypeCount()
	{
		return 1;
	}
	
	@Override
	public final boolean hasStableIds()
	{
		return false;
	}
	
	@Override
	public final boolean isEmpty()
	{
		return false;
	}
	
	@Override
	public final boolean isEnabled(int arg0)
	{
		// Rows are display-only and cannot be clicked.
		return false;
	}
	
	/**
	 * Observers are not kept, so the list is never told when entries change.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver arg0)
	{
		
	}
	
	@Override
	public final void unregisterDataSetObserver(DataSetObserver arg0)
	{

	}
}
