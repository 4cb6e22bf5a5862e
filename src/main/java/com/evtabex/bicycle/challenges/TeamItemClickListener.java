/*
 * A tap on a team row flips that team's owned flag, which the adapter uses to show or hide the
 * member progress views, and then the list redraws. The tapped position indexes the challenge's
 * history list directly.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;

final class TeamItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChallengeTeamsView teamsView;

  TeamItemClickListener(ChallengeTeamsView teamsView)
  {
    this.teamsView = teamsView;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    ChallengeInfo team = (ChallengeInfo)this.teamsView.challenge.history.get(position);
    team.owned = !team.owned;
    this.teamsView.adapter.notifyDataSetChanged();
  }
}
