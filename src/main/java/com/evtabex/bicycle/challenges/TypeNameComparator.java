package com.evtabex.bicycle.challenges;

import java.util.Comparator;

final class TypeNameComparator
  implements Comparator
{
  final ChallengeTypeAdapter adapter;

  TypeNameComparator(ChallengeTypeAdapter paramChallengeTypeAdapter)
  {
    this.adapter = paramChallengeTypeAdapter;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    ChallengeTypeItem localChallengeTypeItem1 = (ChallengeTypeItem)paramObject1;
    ChallengeTypeItem localChallengeTypeItem2 = (ChallengeTypeItem)paramObject2;
    String str1 = localChallengeTypeItem1.label;
    String str2 = localChallengeTypeItem2.label;
    // String.compareTo orders by UTF-16 code units, not by locale, so "Zeta" sorts before "alpha".
    // Labels must be non-null.
    return str1.compareTo(str2);
  }
}
