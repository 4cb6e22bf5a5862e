/*
 * Leaderboard panel for one challenge. Podium views show the first three entries, and a ListView
 * with LeaderboardAdapter shows the rest. populate runs once from the constructor: it finds the
 * largest progress for row scaling and, for active challenges, scrolls the list to the current
 * user. The podium's click listener gets that list and position so a tap can move between the top
 * and the user's row.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

public final class LeaderboardView extends FrameLayout
{
	Challenge challenge = null;
	
	public LeaderboardView(final Context context, final Challenge c)
	{
		super(context);
		inflate(context, R.layout.challenge_leaderboard, this);
		
		challenge = c;
		populate();
	}
	
	/**
	 * Largest participant progress, which LeaderboardAdapter reads as the scale for progress bars.
	 * It stays 0 when there are no entries.
	 */
	double maxValue = 0L;
	
	private void populate()
	{
		maxValue = 0L;
		
		for (final ChallengeParticipant t : challenge.entries)
			maxValue = Math.max(maxValue, t.progress);
		
		final ChallengePodiumView first = (ChallengePodiumView)findViewById(R.id.firstPlace);
		first.setMedalIcon(R.drawable.challenges_medal_gold);
		final ChallengePodiumView second = (ChallengePodiumView)findViewById(R.id.secondPlace);
		second.setMedalIcon(R.drawable.challenges_medal_silver);
		final ChallengePodiumView third = (ChallengePodiumView)findViewById(R.id.thirdPlace);
		third.setMedalIcon(R.drawable.challenges_medal_bronze);
		
		final ChallengePodiumView[] v = new ChallengePodiumView[] { first, second, third };
		
		final List<ChallengeParticipant> entries = challenge.entries;
		
		// Fills up to three podium slots. With fewer entries, the exception from get ends the
		// loop, and the remaining podium views keep their inflated defaults.
		for (int i = 0; i < 3; ++i)
		{
			try
			{
				final ChallengeParticipant p = entries.get(i);
				v[i].bind(p.displayName, p.avatarUrl, ChallengeValueFormatter.formatValue(getContext(), challenge.category, p.progress));
			} catch (final Exception e) {
				// reached end, break
				break;
			}
		}

		final ListView list = (ListView)findViewById(R.id.list);
		list.setAdapter(new LeaderboardAdapter(this, challenge.entries));
		list.setDividerHeight(0);
		
		// Adapter position of the current user's row, or -1 when no row was found or the challenge
		// is not active.
		int scrollPosition = -1;
		
		if (challenge.listType == ChallengeListTab.ActiveChallenge)
		{
			for (int i = 0; i < challenge.entries.size(); ++i)
			{
				final ChallengeParticipant p = challenge.entries.get(i);
				if (p.userId.equals(AppSettings.getUsername()))
				{
					// Subtracting 3 gives the list row, because the adapter skips the podium: a
					// user at index 7 is row 4. A user on the podium gets a negative value, so the
					// list does not scroll.
					scrollPosition = i - 3;
					break;
				}
			}
			// Places that row 80 dp below the top of the list.
			if (scrollPosition >= 0)
				list.setSelectionFromTop(scrollPosition, (int)GraphUiHelper.dpToPixelsFloat(getContext(), 80.0F));
		}
		
		findViewById(R.id.podium).setOnClickListener(new PodiumClickListener(this, list, scrollPosition));
	}
}
