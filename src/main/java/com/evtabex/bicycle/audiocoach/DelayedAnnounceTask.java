/*
 * Speaks whatever text the owner holds when the Timer fires, not the text it held when the task
 * was scheduled.
 */
package com.evtabex.bicycle.audiocoach;

import java.util.TimerTask;

/**
 * Handles deferred announcements.
 */
final class DelayedAnnounceTask extends TimerTask {

	final AudioCoach owner;
	
	DelayedAnnounceTask(AudioCoach owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.speakCurrent();
	}
}
