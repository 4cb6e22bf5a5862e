package com.evtabex.bicycle.challenges;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.PhotoLoader;

import java.util.Iterator;

/**
 * Rows are the challenge's history list, read live, so any change to that list must be followed by
 * notifyDataSetChanged on the UI thread.
 */
final class TeamListAdapter extends BaseAdapter
{
  final ChallengeTeamsView teamsView;

  TeamListAdapter(ChallengeTeamsView paramChallengeTeamsView)
  {
    this.teamsView = paramChallengeTeamsView;
  }

  @Override
  public final int getCount()
  {
    return this.teamsView.challenge.history.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.teamsView.challenge.history.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Only new rows inflate and cache their children in a TeamViewHolder stored as the row tag.
    // Recycled rows reuse it.
    if (paramView == null)
    {
      paramView = View.inflate(this.teamsView.getContext(), R.layout.challenge_team_item, null);
      TeamViewHolder localTeamViewHolder = new TeamViewHolder(this);
      localTeamViewHolder.icon = ((ImageView)paramView.findViewById(R.id.challengeIcon));
      localTeamViewHolder.btContainer = paramView.findViewById(R.id.btContainer);
      localTeamViewHolder.memberLayout = paramView.findViewById(R.id.operation_member_layout);
      localTeamViewHolder.memberCount = ((TextView)paramView.findViewById(R.id.memberCount));
      localTeamViewHolder.joinLayout = paramView.findViewById(R.id.operation_join_layout);
      localTeamViewHolder.joinTitle = ((TextView)paramView.findViewById(R.id.joinTitle));
      localTeamViewHolder.daysRemaining = ((TextView)paramView.findViewById(R.id.daysRemaining));
      localTeamViewHolder.rankValue = ((TextView)paramView.findViewById(R.id.rankValue));
      localTeamViewHolder.title = ((TextView)paramView.findViewById(R.id.title));
      localTeamViewHolder.type = ((TextView)paramView.findViewById(R.id.type));
      localTeamViewHolder.progressContainer = ((LinearLayout)paramView.findViewById(R.id.progressContainer));
      paramView.setTag(localTeamViewHolder);
    }
    TeamViewHolder localTeamViewHolder2 = (TeamViewHolder)paramView.getTag();
    ChallengeInfo localChallengeInfo = (ChallengeInfo)this.teamsView.challenge.history.get(paramInt);
    localTeamViewHolder2.title.setText(localChallengeInfo.title);
    localTeamViewHolder2.type.setText(localChallengeInfo.description);
    // Icon source order: currentUserId first, then sportName, else the default picture.
    if (localChallengeInfo.currentUserId != null)
      PhotoLoader.displayImage(localChallengeInfo.currentUserId, localTeamViewHolder2.icon, this.teamsView.iconSize, this.teamsView.iconSize);
    else if (localChallengeInfo.sportName != null)
      PhotoLoader.displayImage(localChallengeInfo.sportName, localTeamViewHolder2.icon, this.teamsView.iconSize, this.teamsView.iconSize);
    else
      localTeamViewHolder2.icon.setImageResource(R.drawable.detail_picture_default);
    // Shows type, which AddTeam sets to the challenge position.
    localTeamViewHolder2.daysRemaining.setText(String.valueOf(localChallengeInfo.type));
    localTeamViewHolder2.rankValue.setText(ChallengeValueFormatter.formatValue(this.teamsView.getContext(), this.teamsView.challenge.category, localChallengeInfo.distance));
    localTeamViewHolder2.memberCount.setText(this.teamsView.getContext().getResources().getString(R.string.strMemberCount, Integer.valueOf(localChallengeInfo.teamCount), Integer.valueOf(localChallengeInfo.teamLimit)));
    // Listeners and tags are set on every bind because a recycled row may have shown another team.
    localTeamViewHolder2.memberLayout.setOnClickListener(this.teamsView.toggleListener);
    localTeamViewHolder2.memberLayout.setTag(localChallengeInfo);
    // The owner check calls equals on imageUrl, so imageUrl must not be null. Owners always get
    // disband, ahead of the join and leave cases.
    if (localChallengeInfo.imageUrl.equals(AppSettings.getUsername()))
    {
      localTeamViewHolder2.joinTitle.setText("解散战队");
      localTeamViewHolder2.joinLayout.setOnClickListener(this.teamsView.disbandListener);
      localTeamViewHolder2.joinLayout.setTag(localChallengeInfo);
      localTeamViewHolder2.joinLayout.setVisibility(0);
    }
    else if ((this.teamsView.challenge.listType == ChallengeListTab.ExploreChallenge) && (!localChallengeInfo.joined))
    {
      // memberCount 1 matches join mode 1 from the add dialog and gets the apply label.
      if (localChallengeInfo.memberCount == 1)
        localTeamViewHolder2.joinTitle.setText("申请加入");
      else
        localTeamViewHolder2.joinTitle.setText("加入战队");
      localTeamViewHolder2.joinLayout.setOnClickListener(this.teamsView.joinListener);
      localTeamViewHolder2.joinLayout.setTag(localChallengeInfo);
      localTeamViewHolder2.joinLayout.setVisibility(0);
    }
    else if (localChallengeInfo.joined)
    {
      localTeamViewHolder2.joinTitle.setText("退出战队");
      localTeamViewHolder2.joinLayout.setOnClickListener(this.teamsView.leaveListener);
      localTeamViewHolder2.joinLayout.setTag(localChallengeInfo);
      localTeamViewHolder2.joinLayout.setVisibility(0);
    }
    else
    {
      localTeamViewHolder2.joinLayout.setVisibility(8);
    }
    // Cleared on each bind so a recycled row does not keep the previous team's progress views.
    localTeamViewHolder2.progressContainer.removeAllViews();
    // Participant progress shows only for expanded (owned) rows with at least one participant.
    if ((localChallengeInfo.participants.size() > 0) && (localChallengeInfo.owned))
    {
      Iterator localIterator = localChallengeInfo.participants.iterator();
      while (localIterator.hasNext())
      {
        ChallengeParticipant localChallengeParticipant = (ChallengeParticipant)localIterator.next();
        ChallengeProgressView localChallengeProgressView = new ChallengeProgressView(this.teamsView.getContext(), localChallengeParticipant, this.teamsView.challenge.category, localChallengeInfo.maxProgress, ProgressViewMode.Mini);
        localTeamViewHolder2.progressContainer.addView(localChallengeProgressView);
      }
      localTeamViewHolder2.progressContainer.setVisibility(0);
      return paramView;
    }
    localTeamViewHolder2.progressContainer.setVisibility(8);
    return paramView;
  }
}
