/*
 * Races a stored goal time over a stored goal distance. The goal is reached when the distance,
 * totalDistance scaled by 1000, meets the target distance, and timeAhead records how many seconds
 * before or after the target time that happened. Each applyWorkout call compares the new sample
 * with the previous one kept in lastDistance and lastTime. Before the goal, predictedTime holds
 * the lead in seconds over the constant goal pace.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.voice.VoiceText;

public final class BeatTimeGoal extends WorkoutGoal
{
    private double metersPerSecond;

    public BeatTimeGoal()
    {
        metersPerSecond = 0.0D;
        targetTime = AppSettings.getGoalDurationInSeconds();
        targetDistance = AppSettings.getGoalDistance();
        if(targetTime > 0L)
            metersPerSecond = AppSettings.getGoalDistance() / targetTime;
    }

    @Override
    public final void applyWorkout(Workout workout) {
        reachedBefore = reached;
        if(workout != null)
        {
            if(!reached)
            {
                reached = workout.totalDistance * 1000F >= targetDistance;
                if(reached)
                {
                    distanceAtGoal = targetDistance;
                    // An exact hit takes the sample's time; otherwise the crossing time is
                    // interpolated. For example, 1900 at 400 s, then 2100 at 420 s, with a target
                    // of 2000 gives 410 s.
                    if(workout.totalDistance * 1000F == targetDistance)
                        timeAtGoal = workout.elapsedTime;
                    else
                        timeAtGoal = lastTime + (long)((workout.elapsedTime - lastTime) * ((targetDistance - lastDistance) / (workout.totalDistance * 1000F - lastDistance)));
                    // Positive when the target distance was covered before the target time.
                    timeAhead = targetTime - timeAtGoal;
                }
            }
            // The time the goal pace needs for the current distance, minus the time actually used.
            // For example, 2000 at a pace of 5 per second needs 400 s, so at 380 s elapsed the
            // rider is 20 s ahead. A zero pace leaves the value unchanged.
            if(metersPerSecond > 0.0D)
                predictedTime = (long)(workout.totalDistance * 1000F / metersPerSecond) - workout.elapsedTime;
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final boolean isAchievable() {
        // Before the goal is reached, timeAtGoal is 0, so this holds for any non-negative target
        // time.
        return timeAtGoal <= targetTime;
    }

    @Override
    public final String getRemainingText() {
        long l = 0L;
        if(reached)
            l = timeAhead;
        else
            l = predictedTime;
         return VoiceText.getInstance().formatTimeVsTarget(l);
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final String getValueText(Context context) {
        return "" + AppSettings.getGoalName() + ", " + GraphUiHelper.formatDurationLocalized(context, targetTime);
    }

    @Override
    public final String getTitle(Context context) {
        return "" + context.getString(R.string.strBeat) + " " + AppSettings.getGoalFriendFirstName();
    }
}
