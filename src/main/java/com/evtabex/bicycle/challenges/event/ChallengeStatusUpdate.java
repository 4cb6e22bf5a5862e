/*
 * Event carrying a full Challenge; its id is read from that object, not from the superclass field,
 * which stays 0.
 */
package com.evtabex.bicycle.challenges.event;

import com.evtabex.bicycle.challenges.Challenge;

public final class ChallengeStatusUpdate extends ChallengeEvent {
    public Challenge challengeInfo = null;

    public ChallengeStatusUpdate(ChallengeState state, Challenge challenge) {
        super(state);
        challengeInfo = challenge;
    }

    @Override
    public final long getChallengeId() {
        // Yields -1 when no Challenge was supplied.
        return challengeInfo != null ? challengeInfo.id : -1;
    }
}
