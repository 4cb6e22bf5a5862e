/*
 * Callback that ChallengeManager invokes for each event it broadcasts.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;

public interface ChallengeListener
{
	void onChallengeEvent(ChallengeEvent event);
}
