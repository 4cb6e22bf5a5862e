/*
 * ArrayList of RouteSummary whose getItem returns null instead of throwing for an index out of
 * range.
 */
package com.evtabex.bicycle.ui;

import java.util.ArrayList;

public final class TopicList extends ArrayList<RouteSummary>
{
  public final RouteSummary getItem(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= size()))
      return null;
    return (RouteSummary)get(paramInt);
  }
}
