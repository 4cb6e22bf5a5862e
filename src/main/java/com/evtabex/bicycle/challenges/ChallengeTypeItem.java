package com.evtabex.bicycle.challenges;

/**
 * Picker entry: either a ranking type with its filter title, or a plain label with a null type for
 * the all-types entry.
 */
final class ChallengeTypeItem
{
  final ChallengeTypeSelectionActivity activity;
  ChallengeRankingType type;
  String label;

  private ChallengeTypeItem(ChallengeTypeSelectionActivity paramChallengeTypeSelectionActivity, ChallengeRankingType paramChallengeRankingType)
  {
    this.activity = paramChallengeTypeSelectionActivity;
    this.type = paramChallengeRankingType;
    String str = Challenge.getFilterTitle(paramChallengeTypeSelectionActivity, paramChallengeRankingType);
    this.label = str;
  }

  /**
   * The byte parameter is ignored. It only gives package callers access to the private
   * constructor.
   */
  ChallengeTypeItem(ChallengeTypeSelectionActivity paramChallengeTypeSelectionActivity, ChallengeRankingType paramChallengeRankingType, byte paramByte)
  {
    this(paramChallengeTypeSelectionActivity, paramChallengeRankingType);
  }

  private ChallengeTypeItem(ChallengeTypeSelectionActivity paramChallengeTypeSelectionActivity, String paramString)
  {
    this.activity = paramChallengeTypeSelectionActivity;
    this.type = null;
    this.label = paramString;
  }

  ChallengeTypeItem(ChallengeTypeSelectionActivity paramChallengeTypeSelectionActivity, String paramString, byte paramByte)
  {
    this(paramChallengeTypeSelectionActivity, paramString);
  }
}
