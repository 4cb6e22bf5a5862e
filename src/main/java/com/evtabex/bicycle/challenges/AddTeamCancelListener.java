/*
 * Closes the add-team popup stored in the teams view when its cancel button is clicked, and sends
 * nothing.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;

final class AddTeamCancelListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  AddTeamCancelListener(ChallengeTeamsView teamsView)
  {
    this.teamsView = teamsView;
  }

  @Override
  public final void onClick(View view)
  {
    this.teamsView.popupWindow.dismiss();
  }
}
