/*
 * Applies one challenge event to the teams view on the UI thread, branching on the event's state.
 * Join, leave, add and delete results edit the challenge's history list in place and then notify
 * the adapter. Busy and failure states toggle the busy indicator and show toasts. TeamsReady and
 * TeamsFailed finish a pull-to-refresh or a load-more. Result payloads are maps whose "result"
 * value is a numeric string, and team ids come as a Long under "groupId".
 */
package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeListUpdate;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.Iterator;
import java.util.Map;

final class TeamEventHandler
  implements Runnable
{
  final ChallengeTeamsView teamsView;
  private final ChallengeEvent event;

  TeamEventHandler(ChallengeTeamsView teamsView, ChallengeEvent event)
  {
    this.teamsView = teamsView;
    this.event = event;
  }

  @Override
  public final void run()
  {
    // For a Joined event, a result of 0 with a groupId adds the current user to that team locally
    // without refetching. A result of 1 shows the strTeamJoinApplyHit toast, and any other result
    // shows the server message or a network toast.
    if (this.event.state == ChallengeState.Joined)
    {
      // Marks the challenge as active, so unjoined rows stop offering the join action.
      this.teamsView.challenge.listType = ChallengeListTab.ActiveChallenge;
      Map payload = (Map)this.event.payload;
      int resultCode = Integer.parseInt((String)payload.get("result"));
      ChallengeTeamsView.showBusy(this.teamsView, false);
      if ((resultCode == 0) && (payload.containsKey("groupId")))
      {
        long groupId = ((Long)payload.get("groupId")).longValue();
        ChallengeInfo team = this.teamsView.findTeam(groupId);
        // If the team is not in the loaded pages nothing changes, and the busy indicator is
        // already hidden by then.
        if (team == null)
          return;
        // The new member's rank is the raised count: joining a team of 3 makes the count 4 and the
        // rank 4.
        team.teamCount = (1 + team.teamCount);
        ChallengeParticipant member = new ChallengeParticipant();
        member.teamId = this.teamsView.challenge.id;
        member.rank = team.teamCount;
        // avatarUrl takes the user id and userId takes the username; the Left branch finds the
        // user's entry by that username.
        member.avatarUrl = AppSettings.getUserId();
        member.displayName = AppSettings.getUserInfo().getAvatar();
        member.sportId = AppSettings.getUserInfo().getInt("sportId");
        member.userId = AppSettings.getUsername();
        team.participants.add(member);
        team.joined = true;
        // owned is the expand flag that row clicks toggle, so the team opens to show its members.
        team.owned = true;
        this.teamsView.adapter.notifyDataSetChanged();
      }
      else if (resultCode == 1)
      {
        Toast.makeText(this.teamsView.getContext(), R.string.strTeamJoinApplyHit, Toast.LENGTH_LONG).show();
      }
      else if (payload.containsKey("msg"))
      {
        Toast.makeText(this.teamsView.getContext(), (String)payload.get("msg"), Toast.LENGTH_LONG).show();
      }
      else
      {
        Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, Toast.LENGTH_LONG).show();
      }
    }
    else if (this.event.state == ChallengeState.Left)
    {
      // Leaving moves the challenge to the explore tab, so rows can offer joining again.
      this.teamsView.challenge.listType = ChallengeListTab.ExploreChallenge;
      ChallengeTeamsView.showBusy(this.teamsView, false);
      Map payload = (Map)this.event.payload;
      if ((Integer.parseInt((String)payload.get("result")) == 0) && (payload.containsKey("groupId")))
      {
        long groupId = ((Long)payload.get("groupId")).longValue();
        ChallengeInfo team = this.teamsView.findTeam(groupId);
        if (team != null)
        {
          // The current user's entry in the team's participant list
          ChallengeParticipant ownEntry = null;
          Iterator members = team.participants.iterator();
          while (members.hasNext())
          {
            ChallengeParticipant member = (ChallengeParticipant)members.next();
            // Matches the username that the Joined and AddTeam branches store in userId.
            if (member.userId.equals(AppSettings.getUsername()))
            {
              ownEntry = member;
              break;
            }
          }
          // The count and the joined flag change only when the user's own entry was found and
          // removed.
          if (ownEntry != null)
          {
            team.participants.remove(ownEntry);
            team.teamCount = (team.teamCount - 1);
            team.joined = false;
            this.teamsView.adapter.notifyDataSetChanged();
          }
        }
      }
    }
    else if (this.event.state == ChallengeState.JoiningOrLeaving)
    {
      // A join or leave is in flight, so the join button is hidden and the indicator spins.
      ChallengeTeamsView.showBusy(this.teamsView, true);
    }
    else if (this.event.state == ChallengeState.ChallengeActionFailed)
    {
      ChallengeTeamsView.showBusy(this.teamsView, false);
      Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, Toast.LENGTH_LONG).show();
    }
    else if (this.event.state == ChallengeState.AddTeam)
    {
      // For AddTeam, a result of 0 builds the new team locally from the reply and inserts it at
      // the top instead of reloading.
      Map payload = (Map)this.event.payload;
      int resultCode = Integer.parseInt((String)payload.get("result"));
      ChallengeTeamsView.showBusy(this.teamsView, false);
      if (resultCode == 0)
      {
        ChallengeInfo team = new ChallengeInfo();
        // position grows by one along with the added team, so the list's all-loaded comparison
        // stays in step.
        this.teamsView.challenge.position = (1 + this.teamsView.challenge.position);
        // The reply carries the new id as a string under "id", unlike groupId in the other
        // branches.
        team.startTime = Long.parseLong((String)payload.get("id"));
        team.title = ((String)payload.get("name"));
        // sportName holds the user id and imageUrl holds the username. The adapter uses sportName
        // as the icon source and compares imageUrl with the username to offer disbanding.
        team.sportName = AppSettings.getUserId();
        team.imageUrl = AppSettings.getUsername();
        team.location = AppSettings.getUserInfo().getSchool();
        team.description = ((String)payload.get("desc"));
        // The join mode from the request is stored in memberCount, which the adapter checks for 1
        // to pick its join label.
        team.memberCount = ((Integer)payload.get("joinMode")).intValue();
        team.endTime = this.teamsView.challenge.id;
        team.teamCount = 1;
        team.maxMembers = AppSettings.getUserInfo().getInt("sportId");
        // type takes the new position value, which the adapter shows in the daysRemaining text.
        team.type = this.teamsView.challenge.position;
        ChallengeParticipant member = new ChallengeParticipant();
        member.teamId = this.teamsView.challenge.id;
        member.rank = team.teamCount;
        member.avatarUrl = AppSettings.getUserId();
        member.displayName = AppSettings.getUserInfo().getAvatar();
        member.sportId = AppSettings.getUserInfo().getInt("sportId");
        member.userId = AppSettings.getUsername();
        team.participants.add(member);
        // Index 0 puts the new team first in the list.
        this.teamsView.challenge.history.add(0, team);
        this.teamsView.challenge.listType = ChallengeListTab.ActiveChallenge;
        this.teamsView.adapter.notifyDataSetChanged();
      }
      else if (payload.containsKey("msg"))
      {
        Toast.makeText(this.teamsView.getContext(), (String)payload.get("msg"), Toast.LENGTH_LONG).show();
      }
      else
      {
        Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, Toast.LENGTH_LONG).show();
      }
    }
    else if (this.event.state == ChallengeState.DelTeam)
    {
      // For DelTeam, the team whose startTime equals the payload's groupId is removed from the
      // loaded list.
      ChallengeTeamsView.showBusy(this.teamsView, false);
      long groupId = ((Long)((Map)this.event.payload).get("groupId")).longValue();
      ChallengeInfo found = null;
      Iterator teams = this.teamsView.challenge.history.iterator();
      while (teams.hasNext())
      {
        ChallengeInfo team = (ChallengeInfo)teams.next();
        if (team.startTime == groupId)
        {
          found = team;
          break;
        }
      }
      if (found != null)
      {
        this.teamsView.challenge.history.remove(found);
        this.teamsView.adapter.notifyDataSetChanged();
      }
    }
    else
    {
      if (this.event.state == ChallengeState.TeamsFailed)
      {
        ChallengeTeamsView.showBusy(this.teamsView, false);
        Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, Toast.LENGTH_LONG).show();
        // The event's challenge field holds the load type, which decides whether the refresh or
        // the load-more gesture is finished; false keeps the list open to further loading.
        if (((ChallengeListUpdate)this.event).challenge == LoadType.Reload)
          this.teamsView.teamList.refreshComplete(false);
        else
          this.teamsView.teamList.loadMoreComplete(false);
      }
      if (this.event.state == ChallengeState.TeamsReady)
      {
        ChallengeTeamsView.showBusy(this.teamsView, false);
        ChallengeListUpdate update = (ChallengeListUpdate)this.event;
        if (update.challenge == LoadType.Reload)
        {
          // A reload replaces the list, so only the new page is compared with position: 20 teams
          // against a position of 45 leaves more to load.
          this.teamsView.challenge.history.clear();
          this.teamsView.teamList.refreshComplete(update.challenges.size() >= this.teamsView.challenge.position);
        }
        else
        {
          // Load-more compares the held count plus the new count: 40 held plus 5 new against a
          // position of 45 marks the list complete.
          this.teamsView.teamList.loadMoreComplete(this.teamsView.challenge.history.size() + update.challenges.size() >= this.teamsView.challenge.position);
        }
        // New teams are appended after the emptied list on reload, or after the teams already held
        // on load-more.
        if (update.challenges != null)
          this.teamsView.challenge.history.addAll(update.challenges);
        this.teamsView.adapter.notifyDataSetChanged();
      }
    }
  }
}
