package com.evtabex.bicycle.challenges;

import android.view.View;

final class ToggleTeamListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  ToggleTeamListener(ChallengeTeamsView paramChallengeTeamsView)
  {
    this.teamsView = paramChallengeTeamsView;
  }

  @Override
  public final void onClick(View paramView)
  {
    ChallengeInfo localChallengeInfo = (ChallengeInfo)paramView.getTag();
    // owned acts as the row's expand flag: TeamListAdapter shows participant progress only while
    // it is true.
    localChallengeInfo.owned = !localChallengeInfo.owned;
    this.teamsView.adapter.notifyDataSetChanged();
  }
}
