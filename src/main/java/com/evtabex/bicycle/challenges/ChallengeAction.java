/*
 * Membership operations that ChallengeManager passes to ChallengeActionTask for a challenge.
 */
package com.evtabex.bicycle.challenges;

public enum ChallengeAction
{
	Join,
	Leave,
	AddTeam,
	DelTeam,
	JoinApprove
}
