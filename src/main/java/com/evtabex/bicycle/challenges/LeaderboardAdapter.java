/*
 * Adapter for the leaderboard rows below the podium. It exposes entries from index 3 onward, so
 * position p shows entries[p + 3]. Rows are full-mode ChallengeProgressView instances, scaled by
 * the owning LeaderboardView's maxValue and category.
 */
package com.evtabex.bicycle.challenges;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

final class LeaderboardAdapter implements ListAdapter
{
	List<ChallengeParticipant> entries;
	
	final LeaderboardView leaderboard;
	
	LeaderboardAdapter(LeaderboardView leaderboard, final List<ChallengeParticipant> entries)
	{
		this.entries = entries;
		this.leaderboard = leaderboard;
	}
	
	@Override
	public final boolean areAllItemsEnabled()
	{
		return true;
	}
	
	@Override
	public final int getCount()
	{
		// With three or fewer entries every participant is on the podium and the list is empty: 2
		// entries give 0, and 10 give 7.
		return Math.max(0, entries.size() - 3);
	}
	
	@Override
	public final Object getItem(int position)
	{
		return entries.get(position + 3);
	}
	
	@Override
	public final long getItemId(int position)
	{
		// Uses the participant's rank as the row id.
		return entries.get(position + 3).rank;
	}
	
	@Override
	public final int getItemViewType(int position)
	{
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ChallengeProgressView view;
		final ChallengeParticipant entry = entries.get(position + 3);
		
		// Reuses a previous row view by rebinding it. The single view type keeps the cast valid.
		if (convertView == null)
			view = new ChallengeProgressView(leaderboard.getContext(), entry, leaderboard.challenge.category, leaderboard.maxValue, ProgressViewMode.Full);
		else
		{
			view = (ChallengeProgressView)convertView;
			view.bind(entry, leaderboard.challenge.category, leaderboard.maxValue);
		}
		return view;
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
	public final boolean isEnabled(int position)
	{
		// Rows are display only and do not react to clicks.
		return false;
	}
	
	/**
	 * Observers are not stored, so the list is never told that entries changed.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer)
	{
		
	}
	
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer)
	{

	}
}
