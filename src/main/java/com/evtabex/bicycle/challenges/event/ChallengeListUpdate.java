/*
 * Challenge-list event that adds a LoadType, held in the field named challenge, and optionally the
 * raw list of loaded challenges.
 */
package com.evtabex.bicycle.challenges.event;

import com.evtabex.bicycle.challenges.LoadType;

import java.util.List;

public final class ChallengeListUpdate extends ChallengeEvent {
    public LoadType challenge;
    public List challenges;

    public ChallengeListUpdate(ChallengeState state, long challengeId, List challenges, LoadType loadType) {
        super(state, challengeId);
        this.challenges = challenges;
        this.challenge = loadType;
    }

    /**
     * Leaves challenges null, so readers must handle an event without a list.
     */
    public ChallengeListUpdate(ChallengeState challengeState, long challengeId, LoadType loadType) {
        super(challengeState, challengeId);
        challenge = loadType;
    }
}
