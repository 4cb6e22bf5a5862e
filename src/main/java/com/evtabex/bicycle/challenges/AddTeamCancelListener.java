package com.evtabex.bicycle.challenges;

import android.view.View;

final class AddTeamCancelListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  AddTeamCancelListener(ChallengeTeamsView paramChallengeTeamsView)
  {
    this.teamsView = paramChallengeTeamsView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Closes the add-team popup without sending anything.
    this.teamsView.popupWindow.dismiss();
  }
}
