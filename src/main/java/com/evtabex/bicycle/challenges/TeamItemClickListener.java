package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;

final class TeamItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChallengeTeamsView teamsView;

  TeamItemClickListener(ChallengeTeamsView paramChallengeTeamsView)
  {
    this.teamsView = paramChallengeTeamsView;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The click position indexes history directly. Flipping owned expands or collapses the tapped
    // row, as ToggleTeamListener does.
    ChallengeInfo localChallengeInfo = (ChallengeInfo)this.teamsView.challenge.history.get(paramInt);
    localChallengeInfo.owned = !localChallengeInfo.owned;
    this.teamsView.adapter.notifyDataSetChanged();
  }
}
