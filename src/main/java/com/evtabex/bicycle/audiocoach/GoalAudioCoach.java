/*
 * Audio coach whose message is the goal-reached phrase when the goal was reached now but not
 * earlier, or, for an interval goal not newly reached, a space followed by the current interval
 * intensity; any other case yields an empty string.
 */
package com.evtabex.bicycle.audiocoach;

import android.content.Context;

import com.evtabex.bicycle.goal.IntervalGoal;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.voice.VoiceText;

/**
 * Audio coach that announces a newly reached goal,
 * or the current interval for interval goals.
 */
public final class GoalAudioCoach extends AudioCoachBase {


	
	private boolean goalEnabled = false;

	public GoalAudioCoach(Context context, WorkoutGoal split, Workout workout, boolean enabled) {
		super(context, split, workout, enabled);
		// The constructor reads split directly, so it must not be null.
		goalEnabled = split.reached && !split.reachedBefore;			
	}
	
	@Override
	public final String buildMessage() {
		final StringBuilder buffer = new StringBuilder();

		if (goalEnabled)
			buffer.append(VoiceText.getInstance().getGoalReachedMessage());

		if (!goalEnabled && split instanceof IntervalGoal) {
			
			IntervalGoal intervalGoal = (IntervalGoal)split;
			
			buffer.append(" ").append(
					VoiceText.getInstance().formatIntervalIntensity(intervalGoal, workout));
		}
		
		return buffer.toString();
	}
}
