package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeListUpdate;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.Iterator;
import java.util.Map;

/**
 * Applies one challenge event to the team list. It runs on the UI thread through View.post.
 */
final class TeamEventHandler
  implements Runnable
{
  final ChallengeTeamsView teamsView;
  private final ChallengeEvent event;

  TeamEventHandler(ChallengeTeamsView paramChallengeTeamsView, ChallengeEvent paramChallengeEvent)
  {
    this.teamsView = paramChallengeTeamsView;
    this.event = paramChallengeEvent;
  }

  @Override
  public final void run()
  {
    if (this.event.state == ChallengeState.Joined)
    {
      // listType is set whatever the result turns out to be.
      this.teamsView.challenge.listType = ChallengeListTab.ActiveChallenge;
      Map localMap4 = (Map)this.event.payload;
      // "result" must be present as a decimal string, or parseInt throws.
      int j = Integer.parseInt((String)localMap4.get("result"));
      ChallengeTeamsView.showBusy(this.teamsView, false);
      if ((j == 0) && (localMap4.containsKey("groupId")))
      {
        // groupId must be a Long. It is matched against startTime.
        long l4 = ((Long)localMap4.get("groupId")).longValue();
        ChallengeInfo localChallengeInfo10 = this.teamsView.findTeam(l4);
        if (localChallengeInfo10 == null)
          return;
        // The user joins at the end, so a team of 3 becomes 4 and the new entry gets rank 4.
        localChallengeInfo10.teamCount = (1 + localChallengeInfo10.teamCount);
        ChallengeParticipant localChallengeParticipant = new ChallengeParticipant();
        localChallengeParticipant.teamId = this.teamsView.challenge.id;
        localChallengeParticipant.rank = localChallengeInfo10.teamCount;
        localChallengeParticipant.avatarUrl = AppSettings.getUserId();
        localChallengeParticipant.displayName = AppSettings.getUserInfo().getAvatar();
        localChallengeParticipant.sportId = AppSettings.getUserInfo().getInt("sportId");
        localChallengeParticipant.userId = AppSettings.getUsername();
        localChallengeInfo10.participants.add(localChallengeParticipant);
        // owned set to true expands the row so the new member is visible.
        localChallengeInfo10.joined = true;
        localChallengeInfo10.owned = true;
        this.teamsView.adapter.notifyDataSetChanged();
      }
      else if (j == 1)
      {
        // Result 1 shows the apply hint instead of adding the user.
        Toast.makeText(this.teamsView.getContext(), R.string.strTeamJoinApplyHit, 1).show();
      }
      else if (localMap4.containsKey("msg"))
      {
        Toast.makeText(this.teamsView.getContext(), (String)localMap4.get("msg"), 1).show();
      }
      else
      {
        Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, 1).show();
      }
    }
    else if (this.event.state == ChallengeState.Left)
    {
      this.teamsView.challenge.listType = ChallengeListTab.ExploreChallenge;
      ChallengeTeamsView.showBusy(this.teamsView, false);
      Map localMap3 = (Map)this.event.payload;
      // Only the entry whose userId equals the current user name is removed. If none matches,
      // joined stays as it was.
      if ((Integer.parseInt((String)localMap3.get("result")) == 0) && (localMap3.containsKey("groupId")))
      {
        long l3 = ((Long)localMap3.get("groupId")).longValue();
        ChallengeInfo localChallengeInfo9 = this.teamsView.findTeam(l3);
        if (localChallengeInfo9 != null)
        {
          // The current user's entry in the team's participant list
          ChallengeParticipant localChallengeParticipant4 = null;
          Iterator localIterator13 = localChallengeInfo9.participants.iterator();
          while (localIterator13.hasNext())
          {
            ChallengeParticipant localChallengeParticipant5 = (ChallengeParticipant)localIterator13.next();
            if (localChallengeParticipant5.userId.equals(AppSettings.getUsername()))
            {
              localChallengeParticipant4 = localChallengeParticipant5;
              break;
            }
          }
          if (localChallengeParticipant4 != null)
          {
            localChallengeInfo9.participants.remove(localChallengeParticipant4);
            localChallengeInfo9.teamCount = (localChallengeInfo9.teamCount - 1);
            localChallengeInfo9.joined = false;
            this.teamsView.adapter.notifyDataSetChanged();
          }
        }
      }
    }
    else if (this.event.state == ChallengeState.JoiningOrLeaving)
    {
      // The busy state lasts until a later event hides it.
      ChallengeTeamsView.showBusy(this.teamsView, true);
    }
    else if (this.event.state == ChallengeState.ChallengeActionFailed)
    {
      ChallengeTeamsView.showBusy(this.teamsView, false);
      Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, 1).show();
    }
    else if (this.event.state == ChallengeState.AddTeam)
    {
      Map localMap1 = (Map)this.event.payload;
      int n = Integer.parseInt((String)localMap1.get("result"));
      ChallengeTeamsView.showBusy(this.teamsView, false);
      if (n == 0)
      {
        ChallengeInfo localChallengeInfo1 = new ChallengeInfo();
        // position grows with the list so all-loaded checks still count the new team.
        this.teamsView.challenge.position = (1 + this.teamsView.challenge.position);
        // The team id arrives as a decimal string under "id".
        localChallengeInfo1.startTime = Long.parseLong((String)localMap1.get("id"));
        localChallengeInfo1.title = ((String)localMap1.get("name"));
        // sportName is the icon source the adapter falls back to. imageUrl set to the user name
        // makes the adapter offer disband on this row.
        localChallengeInfo1.sportName = AppSettings.getUserId();
        localChallengeInfo1.imageUrl = AppSettings.getUsername();
        localChallengeInfo1.location = AppSettings.getUserInfo().getSchool();
        localChallengeInfo1.description = ((String)localMap1.get("desc"));
        // memberCount holds the join mode, and the adapter treats 1 as apply-to-join. The payload
        // value must be an Integer.
        localChallengeInfo1.memberCount = ((Integer)localMap1.get("joinMode")).intValue();
        localChallengeInfo1.endTime = this.teamsView.challenge.id;
        localChallengeInfo1.teamCount = 1;
        localChallengeInfo1.maxMembers = AppSettings.getUserInfo().getInt("sportId");
        localChallengeInfo1.type = this.teamsView.challenge.position;
        ChallengeParticipant localChallengeParticipant3 = new ChallengeParticipant();
        localChallengeParticipant3.teamId = this.teamsView.challenge.id;
        localChallengeParticipant3.rank = localChallengeInfo1.teamCount;
        localChallengeParticipant3.avatarUrl = AppSettings.getUserId();
        localChallengeParticipant3.displayName = AppSettings.getUserInfo().getAvatar();
        localChallengeParticipant3.sportId = AppSettings.getUserInfo().getInt("sportId");
        localChallengeParticipant3.userId = AppSettings.getUsername();
        localChallengeInfo1.participants.add(localChallengeParticipant3);
        // Inserted at index 0 so the new team shows first.
        this.teamsView.challenge.history.add(0, localChallengeInfo1);
        this.teamsView.challenge.listType = ChallengeListTab.ActiveChallenge;
        this.teamsView.adapter.notifyDataSetChanged();
      }
      else if (localMap1.containsKey("msg"))
      {
        Toast.makeText(this.teamsView.getContext(), (String)localMap1.get("msg"), 1).show();
      }
      else
      {
        Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, 1).show();
      }
    }
    else if (this.event.state == ChallengeState.DelTeam)
    {
      ChallengeTeamsView.showBusy(this.teamsView, false);
      // There is no result check here. The first team whose startTime equals groupId is removed,
      // and nothing happens if none does.
      long l2 = ((Long)((Map)this.event.payload).get("groupId")).longValue();
      ChallengeInfo localChallengeInfo3 = null;
      Iterator localIterator12 = this.teamsView.challenge.history.iterator();
      while (localIterator12.hasNext())
      {
        ChallengeInfo localChallengeInfo4 = (ChallengeInfo)localIterator12.next();
        if (localChallengeInfo4.startTime == l2)
        {
          localChallengeInfo3 = localChallengeInfo4;
          break;
        }
      }
      if (localChallengeInfo3 != null)
      {
        this.teamsView.challenge.history.remove(localChallengeInfo3);
        this.teamsView.adapter.notifyDataSetChanged();
      }
    }
    else
    {
      if (this.event.state == ChallengeState.TeamsFailed)
      {
        ChallengeTeamsView.showBusy(this.teamsView, false);
        Toast.makeText(this.teamsView.getContext(), R.string.networkProblemToast, 1).show();
        // For list events the field named challenge holds the LoadType, which decides whether the
        // refresh or the load-more state is closed.
        if (((ChallengeListUpdate)this.event).challenge == LoadType.Reload)
          this.teamsView.teamList.refreshComplete(false);
        else
          this.teamsView.teamList.loadMoreComplete(false);
      }
      if (this.event.state == ChallengeState.TeamsReady)
      {
        ChallengeTeamsView.showBusy(this.teamsView, false);
        ChallengeListUpdate localChallengeListUpdate = (ChallengeListUpdate)this.event;
        if (localChallengeListUpdate.challenge == LoadType.Reload)
        {
          // A reload replaces the list, so only the new batch counts toward position.
          this.teamsView.challenge.history.clear();
          this.teamsView.teamList.refreshComplete(localChallengeListUpdate.challenges.size() >= this.teamsView.challenge.position);
        }
        else
        {
          // Load-more counts old plus new rows. With position 25, 20 loaded and a batch of 5, the
          // total is 25, so loading stops.
          this.teamsView.teamList.loadMoreComplete(this.teamsView.challenge.history.size() + localChallengeListUpdate.challenges.size() >= this.teamsView.challenge.position);
        }
        // Rows are appended after the all-loaded check, which is why the old size is added by hand
        // above.
        if (localChallengeListUpdate.challenges != null)
          this.teamsView.challenge.history.addAll(localChallengeListUpdate.challenges);
        this.teamsView.adapter.notifyDataSetChanged();
      }
    }
  }
}
