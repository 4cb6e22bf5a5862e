/*
 * Orders type picker items by label using String.compareTo, which compares character codes and
 * applies no locale collation.
 */
package com.evtabex.bicycle.challenges;

import java.util.Comparator;

final class TypeNameComparator
  implements Comparator
{
  final ChallengeTypeAdapter adapter;

  TypeNameComparator(ChallengeTypeAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    ChallengeTypeItem firstItem = (ChallengeTypeItem)first;
    ChallengeTypeItem secondItem = (ChallengeTypeItem)second;
    return firstItem.label.compareTo(secondItem.label);
  }
}
