/*
 * Ranking types a challenge can use, MOST_KM through UNKNOWN.
 */
package com.evtabex.bicycle.challenges;

public enum ChallengeRankingType {

	MOST_KM, MOST_WORKOUTS, FASTEST_X_KM, MOST_CALORIES, MOST_ACTIVE_MINUTES, FASTEST_DISTANCE, AVG_DISTANCE, AVG_DURATION, AVG_CALORIES, AVG_WORKOUTS, UNKNOWN
}
