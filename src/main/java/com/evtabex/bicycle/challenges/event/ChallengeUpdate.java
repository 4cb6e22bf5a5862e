/*
 * Single-challenge event with a LoadType and, from the four-argument constructor, a raw list of
 * teams; the three-argument form leaves teams null.
 */
package com.evtabex.bicycle.challenges.event;

import com.evtabex.bicycle.challenges.LoadType;

import java.util.List;

public final class ChallengeUpdate extends ChallengeEvent {
    public LoadType challenge;
    public List teams;

    public ChallengeUpdate(ChallengeState state, long challengeId, LoadType loadType) {
        super(state, challengeId);
        challenge = loadType;
    }

    public ChallengeUpdate(ChallengeState state, long challengeId, List teams, LoadType loadType) {
        super(state, challengeId);
        this.teams = teams;
        challenge = loadType;
    }
}
