package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;

final class ChallengeTypeClickListener
  implements AdapterView.OnItemClickListener
{
  final ChallengeTypeSelectionActivity activity;

  ChallengeTypeClickListener(ChallengeTypeSelectionActivity paramChallengeTypeSelectionActivity)
  {
    this.activity = paramChallengeTypeSelectionActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Cleared first so at most one type is selected. Position 0 is the all-types entry and leaves
    // the filter empty.
    ChallengeFilterState.regionFilters.clear();
    if (paramInt > 0)
    {
      ChallengeTypeItem localChallengeTypeItem = (ChallengeTypeItem)paramAdapterView.getItemAtPosition(paramInt);
      ChallengeFilterState.regionFilters.add(localChallengeTypeItem.type);
    }
    // Finishes with result code 100 in both cases.
    this.activity.setResult(100);
    this.activity.finish();
  }
}
