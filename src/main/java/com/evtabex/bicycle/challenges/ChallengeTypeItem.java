/*
 * One row of the type picker. It is either a ranking type with a label from
 * Challenge.getFilterTitle, or a plain label with a null type for the all-types row.
 */
package com.evtabex.bicycle.challenges;

final class ChallengeTypeItem
{
  final ChallengeTypeSelectionActivity activity;
  ChallengeRankingType type;
  String label;

  private ChallengeTypeItem(ChallengeTypeSelectionActivity activity, ChallengeRankingType type)
  {
    this.activity = activity;
    this.type = type;
    this.label = Challenge.getFilterTitle(activity, type);
  }

  /**
   * The byte parameter is ignored; it only tells this package-visible constructor apart from the
   * private one.
   */
  ChallengeTypeItem(ChallengeTypeSelectionActivity activity, ChallengeRankingType type, byte paramByte)
  {
    this(activity, type);
  }

  private ChallengeTypeItem(ChallengeTypeSelectionActivity activity, String label)
  {
    this.activity = activity;
    this.type = null;
    this.label = label;
  }

  ChallengeTypeItem(ChallengeTypeSelectionActivity activity, String label, byte paramByte)
  {
    this(activity, label);
  }
}
