/*
 * Holds one challenge's state as public fields set by other code, plus helpers that turn its
 * ranking category and goal into localized, unit-aware labels. getFilterTitle and
 * getTypeDescription both switch on a ChallengeRankingType and choose kilometre or mile strings
 * from AppSettings.isMetric(). getTypeDescription also parses the goal code or formats target.
 * getDaysRemaining compares endDate with the current time.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class Challenge
{
	public String title;
	/**
	 * -1 means no id has been set. ChallengesActivity compares this with event challenge ids when
	 * it moves a challenge between lists.
	 */
	public long id = -1;
	public List<ChallengeParticipant> teams = new ArrayList<ChallengeParticipant>();
	public List<ChallengeParticipant> entries = new ArrayList<ChallengeParticipant>();
	public double target = 0;
	public long groupId = -1;
	public List members = new ArrayList();
	public String emptyText = "N/A";
	public List<SportType> rewards = new ArrayList<SportType>();
	public List<ChallengeInfo> history = new ArrayList<ChallengeInfo>();
	public List<ChallengeParticipant> participants = new ArrayList<ChallengeParticipant>();
	public int rank = 0;
	public int maxParticipants = 8;
	public ChallengeListTab listType = ChallengeListTab.ExploreChallenge;
	/**
	 * Defaults to the epoch, so getDaysRemaining returns -1 until a real end date is set.
	 */
	public Date endDate = new Date(0);
	public String description = null;
	public boolean visible = true;
	public boolean joined = false;
	public String imageUrl = null;
	public String owner = null;
	public ChallengeGender sportFilter = ChallengeGender.Any;
	
	public long joinTime = 0;
	public long startTime = 0;
	public double progress = 0L;
	public long creatorId = 0;
	public long lastUpdate = 0;
	public int position = 0;
	public String subtitle = null;
	
	/**
	 * Maps a ranking type to its filter label. Distance-based types pick the kilometre or mile
	 * variant from the current unit setting, and any type without its own case falls back to the
	 * most-workouts label.
	 */
	public static String getFilterTitle(Context context, ChallengeRankingType t)
	{
		switch (t)
		{
			case MOST_WORKOUTS:
				return context.getString(R.string.challengeFilterMostWorkouts);
			case MOST_CALORIES:
			{
				return context.getString(R.string.challengeFilterMostCalories);
			}
			case MOST_KM:
			{
				if (AppSettings.isMetric())
					return context.getString(R.string.challengeFilterMostKilometers);
				return context.getString(R.string.challengeFilterMostMiles);
			}
			case FASTEST_X_KM:
			{
				if (AppSettings.isMetric())
					return context.getString(R.string.challengeFilterFastestXKilometers);
				return context.getString(R.string.challengeFilterFastestXMiles);
			}
			case MOST_ACTIVE_MINUTES:
			{
				return context.getString(R.string.challengeFilterMostActiveMinutes);
			}
			case FASTEST_DISTANCE:
			{
				if (AppSettings.isMetric())
					return context.getString(R.string.challengeFilterFirstToReachXKilometers);
				return context.getString(R.string.challengeFilterFirstToReachXMiles);
			}
		default:
			return context.getString(R.string.challengeFilterMostWorkouts);
		}
	}

	/**
	 * Whole days left until endDate, truncated: 36 hours left gives 1 and 23 hours gives 0.
	 * Returns -1 when endDate is now or already past. The UTC calendar does not change the result,
	 * because Date.getTime is an epoch offset that does not depend on time zone.
	 */
	public final int getDaysRemaining()
	{
		final Calendar calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
		final Date now = calendar.getTime();

		final long diff = endDate.getTime() - now.getTime();
		// 86,400,000 fits in an int, so the product does not overflow before it widens to long.
		final long DayInMillis = 1000 * 60 * 60 * 24;
		if (diff > 0)
			return (int)(diff / DayInMillis);

		return -1;
	}
	
	/**
	 * Builds the description from category, and for fastest-time challenges also from
	 * challengeType. Numbers are formatted with at most one decimal and no forced trailing zero,
	 * so 5.0 prints as 5.
	 */
	public final String getTypeDescription(Context context)
	{
		final DecimalFormat formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(1);
		formatter.setMinimumFractionDigits(0);

		switch (category)
		{
			case MOST_KM:
			{
				if (AppSettings.isMetric())
					return context.getString(R.string.challengeTypeMostKilometers);
				return context.getString(R.string.challengeTypeMostMiles);
			}
			case MOST_CALORIES:
			{
				return context.getString(R.string.challengeTypeMostCalories);
			}
			case FASTEST_X_KM:
			{
				// Lower-casing with Locale.ROOT keeps the prefix checks below independent of the
				// device locale.
				final String code = challengeType.toString().toLowerCase(Locale.ROOT);
				final boolean isStandardRun = (
						(challengeType == ChallengeGoalType.HALF_MARATHON) ||
						(challengeType == ChallengeGoalType.MARATHON));
				if (isStandardRun)
					return String.format(context.getString(R.string.challengeTypeFastestName),
							context.getString(challengeType == ChallengeGoalType.HALF_MARATHON ?
									R.string.strHalfMarathon : R.string.strMarathon));
				else
				{
					// Codes are parsed by prefix: mi plus a number is miles, m plus a number is
					// metres, and km plus a number is kilometres. The mi test must come first,
					// because mi codes also start with m.
					if (code.startsWith("mi"))
					{
						final long miles = Long.valueOf(code.substring(2));
						return String.format(context.getString(R.string.challengeTypeFastestXMiles),
								formatter.format(miles));
					}
					if (code.startsWith("m") || code.startsWith("km"))
					{
						double kilometers;
						// Metres are converted to kilometres, so a code m5000 yields 5, and m21097
						// yields 21.097, which formats as 21.1.
						if (code.startsWith("m"))
							kilometers = Long.valueOf(code.substring(1)) / 1000.0;
						else
							kilometers = Long.valueOf(code.substring(2));
						return String.format(context.getString(R.string.challengeTypeFastestXKilometers),
								formatter.format(kilometers));
					}
				}
				// A fastest-time code that matches none of the prefixes leaves the switch and
				// returns the most-calories label below.
				break;
			}
			case FASTEST_DISTANCE:
			{
				// target is kept in kilometres and is converted through
				// GraphUiHelper.kilometersToMiles only for display in imperial mode.
				return String.format(context.getString(
									AppSettings.isMetric() ?
											R.string.challengeTypeFirstToReachXKilometers :
											R.string.challengeTypeFirstToReachXMiles),
										formatter.format(AppSettings.isMetric() ? target : GraphUiHelper.kilometersToMiles(target)));
			}
			case MOST_ACTIVE_MINUTES:
			{
				return context.getString(R.string.challengeTypeMostActiveMinutes);
			}
			case MOST_WORKOUTS:
			{
				return context.getString(R.string.challengeTypeMostWorkouts);
			}
			default:
			{
				return context.getString(R.string.strUnknown);
			}
		}

		return context.getString(R.string.challengeTypeMostCalories);
	}

	/**
	 * Selects the branch in getTypeDescription. UNKNOWN has no case of its own, so it reaches the
	 * default and yields the unknown label.
	 */
	public ChallengeRankingType category = ChallengeRankingType.UNKNOWN;
	/**
	 * Only read for FASTEST_X_KM, where its lower-cased name is parsed as a distance code. It has
	 * no default value.
	 */
	public ChallengeGoalType challengeType;
}
