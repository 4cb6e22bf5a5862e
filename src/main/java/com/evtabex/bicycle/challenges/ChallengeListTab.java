/*
 * Holds which list a challenge sits in; team rows use it to decide whether to offer joining.
 */
package com.evtabex.bicycle.challenges;

public enum ChallengeListTab
{
  ActiveChallenge,
  ExploreChallenge
}
