/*
 * Event carrying a raw team list together with a ChallengeListTab; the superclass challenge id
 * stays 0.
 */
package com.evtabex.bicycle.challenges.event;

import com.evtabex.bicycle.challenges.ChallengeListTab;

import java.util.List;

public final class TeamsUpdate extends ChallengeEvent {
    public List teams = null;

    public TeamsUpdate(ChallengeState state, ChallengeListTab teamInfo, List teams) {
        super(state, teamInfo);
        this.teams = teams;
    }
}
