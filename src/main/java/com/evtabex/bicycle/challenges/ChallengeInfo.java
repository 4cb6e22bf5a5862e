/*
 * Holds one challenge's details and participants, and derives the current user's flags and the top
 * progress from that participant list.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class ChallengeInfo
{
	//~ Instance/static variables .............................................................................................

	public int type;
	public long startTime;
	public long endTime;
	public String title;
	public String description;
	public String imageUrl;
	public String location;
	public String sportName;
	public double distance;
	public int teamCount;
	public int teamLimit;
	public String currentUserId;
	public double maxProgress;
	public boolean joined;
	public boolean owned;
	/**
	 * Starts as an empty list, so calling updateStats on a fresh object leaves the flags and
	 * maxProgress unchanged.
	 */
	public List<ChallengeParticipant> participants;
	public int maxMembers;
	public int memberCount;

	//~ Constructors ..........................................................................................................

	public ChallengeInfo()
	{
		type = 0;
		distance = 0;
		teamCount = 0;
		teamLimit = 0;
		currentUserId = null;
		maxProgress = 0;
		joined = false;
		owned = false;
		participants = new ArrayList<ChallengeParticipant>();
	}

	//~ Methods ...............................................................................................................

	/***********************************************
	 * Flags the current user's participation and finds the highest progress.
	 */
	public void updateStats()
	{
		// Compares each participant's userId with the logged-in username; a match sets both joined
		// and owned to true. maxProgress only grows from its current value: progress values 12.5,
		// 30 and 7, starting from zero, give 30, and a later call never lowers it.
		for (final ChallengeParticipant p : participants)
		{
			if (p.userId.equals(AppSettings.getUsername()))
			{
				joined = true;
				owned = true;
			}
			maxProgress = Math.max(maxProgress, p.progress);
		}
	}
}
