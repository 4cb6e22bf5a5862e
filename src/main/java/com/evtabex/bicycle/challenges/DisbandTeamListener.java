/*
 * Asks the challenge manager to remove the team set as the clicked view's tag, identified by the
 * challenge id and the team's startTime.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;

final class DisbandTeamListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  DisbandTeamListener(ChallengeTeamsView teamsView)
  {
    this.teamsView = teamsView;
  }

  @Override
  public final void onClick(View view)
  {
    ChallengeInfo team = (ChallengeInfo)view.getTag();
    ChallengeManager.getInstance(this.teamsView.getContext()).removeTeam(this.teamsView.challenge.id, team.startTime);
  }
}
