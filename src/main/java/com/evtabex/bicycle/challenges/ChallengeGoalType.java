/*
 * Enumerates the goal types a challenge can have, COOPER through MI100.
 */
package com.evtabex.bicycle.challenges;

public enum ChallengeGoalType {

	COOPER, ONE_HOUR, M100, M200, M400, M800, M1000, M1500, KM2, KM3, KM5, KM10, KM15, KM20, HALF_MARATHON, KM25, KM30, MARATHON, KM50, KM100, MI1, MI2, MI3, MI5, MI6, MI10, MI20, MI30, MI50, MI100
}
