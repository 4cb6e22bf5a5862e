/*
 * Gender choices for a challenge: Any, Female or Male.
 */
package com.evtabex.bicycle.challenges;

public enum ChallengeGender {
	Any, Female, Male
}
