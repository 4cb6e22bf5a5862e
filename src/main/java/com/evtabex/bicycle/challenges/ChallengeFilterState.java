/*
 * Holds the current challenge filter choices in static fields shared across the whole process; it
 * starts with no gender filter and no sport or region filters.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.ui.SportType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for storing the challenge filter state
 *
 */
public final class ChallengeFilterState {
	public static ChallengeGender genderFilter = ChallengeGender.Any;
	public static List<SportType> sportFilters = new ArrayList<SportType>();
	public static List<ChallengeRankingType> regionFilters = new ArrayList<ChallengeRankingType>();

}
