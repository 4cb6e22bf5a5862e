/*
 * Handles a pick in the type selection list by rewriting the shared region filter set, then closes
 * the activity with result code 100.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;

final class ChallengeTypeClickListener
  implements AdapterView.OnItemClickListener
{
  final ChallengeTypeSelectionActivity activity;

  ChallengeTypeClickListener(ChallengeTypeSelectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Position 0 is the all-types row, whose type is null, so picking it leaves the filter empty.
    ChallengeFilterState.regionFilters.clear();
    if (position > 0)
    {
      ChallengeTypeItem item = (ChallengeTypeItem)parent.getItemAtPosition(position);
      ChallengeFilterState.regionFilters.add(item.type);
    }
    this.activity.setResult(100);
    this.activity.finish();
  }
}
