/*
 * Renders each team in the challenge's history as a row with an icon, title, description, member
 * count and at most one action button. The action depends on the team: disband when its imageUrl
 * equals the current username, join on the explore tab for a team not joined, leave for a joined
 * team, and none otherwise. When a team has participants and its owned flag is set, the row adds
 * one mini progress view per member. Rows are recycled through a TeamViewHolder kept in the row's
 * tag.
 */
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

final class TeamListAdapter extends BaseAdapter
{
  final ChallengeTeamsView teamsView;

  TeamListAdapter(ChallengeTeamsView teamsView)
  {
    this.teamsView = teamsView;
  }

  @Override
  public final int getCount()
  {
    return this.teamsView.challenge.history.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.teamsView.challenge.history.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Child views are looked up once per inflated row; recycled rows reuse the stored holder.
    if (convertView == null)
    {
      convertView = View.inflate(this.teamsView.getContext(), R.layout.challenge_team_item, null);
      TeamViewHolder holder = new TeamViewHolder(this);
      holder.icon = ((ImageView)convertView.findViewById(R.id.challengeIcon));
      holder.btContainer = convertView.findViewById(R.id.btContainer);
      holder.memberLayout = convertView.findViewById(R.id.operation_member_layout);
      holder.memberCount = ((TextView)convertView.findViewById(R.id.memberCount));
      holder.joinLayout = convertView.findViewById(R.id.operation_join_layout);
      holder.joinTitle = ((TextView)convertView.findViewById(R.id.joinTitle));
      holder.daysRemaining = ((TextView)convertView.findViewById(R.id.daysRemaining));
      holder.rankValue = ((TextView)convertView.findViewById(R.id.rankValue));
      holder.title = ((TextView)convertView.findViewById(R.id.title));
      holder.type = ((TextView)convertView.findViewById(R.id.type));
      holder.progressContainer = ((LinearLayout)convertView.findViewById(R.id.progressContainer));
      convertView.setTag(holder);
    }
    TeamViewHolder holder = (TeamViewHolder)convertView.getTag();
    ChallengeInfo team = (ChallengeInfo)this.teamsView.challenge.history.get(position);
    holder.title.setText(team.title);
    holder.type.setText(team.description);
    // The icon source is currentUserId first, then sportName (the user id for teams created
    // locally), and otherwise a default picture.
    if (team.currentUserId != null)
      PhotoLoader.displayImage(team.currentUserId, holder.icon, this.teamsView.iconSize, this.teamsView.iconSize);
    else if (team.sportName != null)
      PhotoLoader.displayImage(team.sportName, holder.icon, this.teamsView.iconSize, this.teamsView.iconSize);
    else
      holder.icon.setImageResource(R.drawable.detail_picture_default);
    holder.daysRemaining.setText(String.valueOf(team.type));
    // The value is formatted by the challenge's category, so its units follow the challenge rather
    // than the team.
    holder.rankValue.setText(ChallengeValueFormatter.formatValue(this.teamsView.getContext(), this.teamsView.challenge.category, team.distance));
    // A team count of 3 and a limit of 10 are passed as the two arguments of strMemberCount.
    holder.memberCount.setText(this.teamsView.getContext().getResources().getString(R.string.strMemberCount, Integer.valueOf(team.teamCount), Integer.valueOf(team.teamLimit)));
    // The member area toggles the same expand flag that a row tap does.
    holder.memberLayout.setOnClickListener(this.teamsView.toggleListener);
    // Tags are set again on every bind because rows are recycled; a stale tag would make the
    // shared listeners act on another team.
    holder.memberLayout.setTag(team);
    // Disband is checked first, so a team whose imageUrl is the current username never shows join
    // or leave.
    if (team.imageUrl.equals(AppSettings.getUsername()))
    {
      holder.joinTitle.setText("解散战队");
      holder.joinLayout.setOnClickListener(this.teamsView.disbandListener);
      holder.joinLayout.setTag(team);
      holder.joinLayout.setVisibility(View.VISIBLE);
    }
    else if ((this.teamsView.challenge.listType == ChallengeListTab.ExploreChallenge) && (!team.joined))
    {
      // A memberCount of 1 picks the other join label; teams created locally store their join mode
      // here.
      if (team.memberCount == 1)
        holder.joinTitle.setText("申请加入");
      else
        holder.joinTitle.setText("加入战队");
      holder.joinLayout.setOnClickListener(this.teamsView.joinListener);
      holder.joinLayout.setTag(team);
      holder.joinLayout.setVisibility(View.VISIBLE);
    }
    else if (team.joined)
    {
      holder.joinTitle.setText("退出战队");
      holder.joinLayout.setOnClickListener(this.teamsView.leaveListener);
      holder.joinLayout.setTag(team);
      holder.joinLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.joinLayout.setVisibility(View.GONE);
    }
    // Member views from the previous bind are removed first, since a recycled row keeps its
    // children.
    holder.progressContainer.removeAllViews();
    if ((team.participants.size() > 0) && (team.owned))
    {
      Iterator members = team.participants.iterator();
      while (members.hasNext())
      {
        ChallengeParticipant member = (ChallengeParticipant)members.next();
        // The team's maxProgress scales the bar of every member in this team.
        holder.progressContainer.addView(new ChallengeProgressView(this.teamsView.getContext(), member, this.teamsView.challenge.category, team.maxProgress, ProgressViewMode.Mini));
      }
      holder.progressContainer.setVisibility(View.VISIBLE);
      return convertView;
    }
    holder.progressContainer.setVisibility(View.GONE);
    return convertView;
  }
}
