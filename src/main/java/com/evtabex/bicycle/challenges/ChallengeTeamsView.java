/*
 * Shows a challenge's teams in a pull-to-refresh list, with a button that opens the add-team
 * popup. The team list is the challenge's history list: the adapter reads it directly and
 * TeamEventHandler edits it in place. The view registers with the challenge manager and posts each
 * event for its challenge to the UI thread. Pull-down and load-more both ask the manager for
 * teams, passing an offset of zero or the current count. The shared popupWindow field is set by
 * ShowAddTeamListener and dismissed by the confirm and cancel listeners.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.Iterator;

public final class ChallengeTeamsView extends FrameLayout
  implements ChallengeListener, PullDownListener
{
  Challenge challenge = null;
  /**
   * Icon edge in pixels; the constructor replaces it with 60dp converted for the screen density.
   */
  int iconSize = 60;
  /**
   * Each row action has one shared listener, and the listener finds its team from the
   * ChallengeInfo set as the clicked view's tag.
   */
  View.OnClickListener joinListener = new JoinTeamListener(this);
  View.OnClickListener leaveListener = new LeaveTeamListener(this);
  View.OnClickListener disbandListener = new DisbandTeamListener(this);
  View.OnClickListener toggleListener = new ToggleTeamListener(this);

  PopupWindow popupWindow;

  PullToRefreshListView teamList;
  TeamListAdapter adapter;

  public ChallengeTeamsView(Context context, Challenge challenge)
  {
    super(context);
    View.inflate(context, R.layout.challenge_teams_leaderboard, this);
    this.challenge = challenge;
    this.teamList = ((PullToRefreshListView)findViewById(R.id.ptr_list));
    this.teamList.setOnPullDownListener(this);
    this.teamList.getListView().setOnItemClickListener(new TeamItemClickListener(this));
    this.adapter = new TeamListAdapter(this);
    this.teamList.getListView().setAdapter(this.adapter);
    findViewById(R.id.joinButton).setOnClickListener(new ShowAddTeamListener(this));
    // The list counts as fully loaded once the number of teams held reaches the challenge's
    // position value.
    this.teamList.setAllLoaded(challenge.history.size() >= this.challenge.position);
    this.iconSize = GraphUiHelper.dpToPx(getContext(), 60.0F);
    ChallengeManager.getInstance(getContext()).addListener(this);
  }

  /* Shows the busy indicator in place of the join button, or hides it again. */
  static void showBusy(ChallengeTeamsView view, boolean busy)
  {
    ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.busyIndicator);
    Button joinButton = (Button)view.findViewById(R.id.joinButton);
    if (busy)
    {
      joinButton.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
      progressBar.setIndeterminate(true);
    }
    else
    {
      progressBar.setIndeterminate(false);
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Searches the loaded teams one by one, matching on startTime, which these lookups use as the
   * team id. Returns null when the team is not in the loaded pages.
   */
  public final ChallengeInfo findTeam(long teamId)
  {
    Iterator teams = this.challenge.history.iterator();
    while (teams.hasNext())
    {
      ChallengeInfo team = (ChallengeInfo)teams.next();
      if (team.startTime == teamId)
        return team;
    }
    return null;
  }

  @Override
  public final void onChallengeEvent(ChallengeEvent event)
  {
    // Events for other challenges are dropped. post queues the handler on this view's UI thread so
    // it can touch views.
    if (event.getChallengeId() == this.challenge.id)
      post(new TeamEventHandler(this, event));
  }

  @Override
  public final void refresh()
  {
    // Reloads from offset 0; TeamEventHandler clears the history when the reload result arrives.
    ChallengeManager.getInstance(getContext()).joinWithMode(this.challenge.id, 0);
  }

  @Override
  public final void loadMore()
  {
    // Loads more from the current count, so with 20 teams held the next page starts at offset 20.
    ChallengeManager.getInstance(getContext()).joinWithMode(this.challenge.id, this.challenge.history.size());
  }
}
