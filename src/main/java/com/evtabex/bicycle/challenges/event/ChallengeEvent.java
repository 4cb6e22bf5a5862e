/*
 * Base event for challenge updates: every instance carries a ChallengeState, plus either a
 * challenge id or a ChallengeListTab, depending on which constructor built it.
 */
package com.evtabex.bicycle.challenges.event;

import com.evtabex.bicycle.challenges.ChallengeListTab;

public class ChallengeEvent {
    /**
     * Stays 0 when the event is built from the state-only or team-info constructor.
     */
    private long challengeId = 0;
    public Object payload;
    public ChallengeState state;
    public ChallengeListTab teamInfo;

    public ChallengeEvent(ChallengeState challengeState) {
        state = challengeState;
    }

    public ChallengeEvent(ChallengeState state, long challengeId) {
        this.state = state;
        this.challengeId = challengeId;
    }

    public ChallengeEvent(ChallengeState state, ChallengeListTab teamInfo) {
        this.state = state;
        this.teamInfo = teamInfo;
    }

    public long getChallengeId() {
        return challengeId;
    }
}
