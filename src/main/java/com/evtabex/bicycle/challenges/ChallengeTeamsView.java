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

/**
 * Team list for one challenge. Team events from ChallengeManager are applied on the UI thread
 * through TeamEventHandler.
 */
public final class ChallengeTeamsView extends FrameLayout
  implements ChallengeListener, PullDownListener
{
  Challenge challenge = null;
  int iconSize = 60;
  View.OnClickListener joinListener = new JoinTeamListener(this);
  View.OnClickListener leaveListener = new LeaveTeamListener(this);
  View.OnClickListener disbandListener = new DisbandTeamListener(this);
  View.OnClickListener toggleListener = new ToggleTeamListener(this);

  PopupWindow popupWindow;

  PullToRefreshListView teamList;
  TeamListAdapter adapter;

  public ChallengeTeamsView(Context context, Challenge paramChallenge)
  {
    super(context);
    View.inflate(context, R.layout.challenge_teams_leaderboard, this);
    this.challenge = paramChallenge;
    this.teamList = ((PullToRefreshListView)findViewById(R.id.ptr_list));
    this.teamList.setOnPullDownListener(this);
    this.teamList.getListView().setOnItemClickListener(new TeamItemClickListener(this));
    this.adapter = new TeamListAdapter(this);
    this.teamList.getListView().setAdapter(this.adapter);
    findViewById(R.id.joinButton).setOnClickListener(new ShowAddTeamListener(this));
    // position serves as the expected team count. With 20 teams loaded and position 20, load-more
    // is turned off.
    this.teamList.setAllLoaded(paramChallenge.history.size() >= this.challenge.position);
    this.iconSize = GraphUiHelper.dpToPx(getContext(), 60.0F);
    // Registers for manager events; onChallengeEvent passes on only those for this challenge.
    ChallengeManager.getInstance(getContext()).addListener(this);
  }

  /* Shows the busy indicator in place of the join button, or hides it again. */
  static void showBusy(ChallengeTeamsView paramView, boolean paramBoolean)
  {
    ProgressBar localProgressBar = (ProgressBar)paramView.findViewById(R.id.busyIndicator);
    Button localButton = (Button)paramView.findViewById(R.id.joinButton);
    // 8 and 0 are View.GONE and View.VISIBLE.
    if (paramBoolean)
    {
      localButton.setVisibility(8);
      localProgressBar.setVisibility(0);
      localProgressBar.setIndeterminate(true);
    }
    else
    {
      localProgressBar.setIndeterminate(false);
      localProgressBar.setVisibility(8);
    }
  }

  /**
   * Linear scan matching startTime, which carries the team id here. Returns the first match, or
   * null when no team matches.
   */
  public final ChallengeInfo findTeam(long paramLong)
  {
    Iterator localIterator = this.challenge.history.iterator();
    while (localIterator.hasNext())
    {
      ChallengeInfo localChallengeInfo = (ChallengeInfo)localIterator.next();
      if (localChallengeInfo.startTime == paramLong)
        return localChallengeInfo;
    }
    return null;
  }

  @Override
  public final void onChallengeEvent(ChallengeEvent paramChallengeEvent)
  {
    // Events for other challenges are dropped. post moves the work to the UI thread because the
    // handler changes the adapter's data and views.
    if (paramChallengeEvent.getChallengeId() == this.challenge.id)
      post(new TeamEventHandler(this, paramChallengeEvent));
  }

  @Override
  public final void refresh()
  {
    ChallengeManager localChallengeManager = ChallengeManager.getInstance(getContext());
    long l = this.challenge.id;
    localChallengeManager.joinWithMode(l, 0);
  }

  @Override
  public final void loadMore()
  {
    ChallengeManager localChallengeManager = ChallengeManager.getInstance(getContext());
    long l = this.challenge.id;
    localChallengeManager.joinWithMode(l, this.challenge.history.size());
  }
}
