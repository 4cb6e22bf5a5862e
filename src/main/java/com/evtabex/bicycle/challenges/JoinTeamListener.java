package com.evtabex.bicycle.challenges;

import android.view.View;

final class JoinTeamListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  JoinTeamListener(ChallengeTeamsView paramChallengeTeamsView)
  {
    this.teamsView = paramChallengeTeamsView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag is the row's ChallengeInfo, set by TeamListAdapter.getView. Only the request is
    // sent; the row is not changed here.
    ChallengeInfo localChallengeInfo = (ChallengeInfo)paramView.getTag();
    ChallengeManager localChallengeManager = ChallengeManager.getInstance(this.teamsView.getContext());
    long l1 = this.teamsView.challenge.id;
    long l2 = localChallengeInfo.startTime;
    localChallengeManager.joinGroup(l1, l2);
  }
}
