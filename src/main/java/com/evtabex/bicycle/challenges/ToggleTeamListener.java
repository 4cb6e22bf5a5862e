/*
 * Flips the owned flag of the team tagged on the clicked member area, which expands or collapses
 * its member list, and redraws the list.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;

final class ToggleTeamListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  ToggleTeamListener(ChallengeTeamsView teamsView)
  {
    this.teamsView = teamsView;
  }

  @Override
  public final void onClick(View view)
  {
    ChallengeInfo team = (ChallengeInfo)view.getTag();
    team.owned = !team.owned;
    this.teamsView.adapter.notifyDataSetChanged();
  }
}
