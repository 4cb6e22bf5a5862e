/*
 * Checks the rider against their own target time over a stored distance. The goal is reached when
 * the distance, totalDistance scaled by 1000, meets the target distance, and timeAhead keeps how
 * much earlier than targetTime that was. Samples are compared pairwise through lastDistance and
 * lastTime. Before the goal, predictedTime holds the lead over the constant pace targetDistance /
 * targetTime.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.voice.VoiceText;

public final class BeatYourselfTimeGoal extends WorkoutGoal
{
    private double metersPerSecond;

    public BeatYourselfTimeGoal()
    {
        metersPerSecond = 0.0D;
        targetTime = AppSettings.getGoalDurationInSeconds();
        targetDistance = AppSettings.getGoalDistance();
        // A non-positive duration leaves the pace at 0, which stops predictedTime from being
        // updated.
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
                    // An exact hit uses the sample time; otherwise the crossing is interpolated.
                    // For example, 9800 at 1960 s, then 10200 at 2040 s, with a target of 10000
                    // gives 2000 s.
                    if(workout.totalDistance * 1000F == targetDistance)
                        timeAtGoal = workout.elapsedTime;
                    else
                        timeAtGoal = lastTime + (long)((workout.elapsedTime - lastTime) * ((targetDistance - lastDistance) / (workout.totalDistance * 1000F - lastDistance)));
                    // Negative when the target distance was reached after the target time.
                    timeAhead = targetTime - timeAtGoal;
                }
            }
            // For example, at a pace of 4 per second, 800 covered at 190 s gives 200 - 190 = 10 s
            // ahead.
            if(metersPerSecond > 0.0D)
                predictedTime = (long)(workout.totalDistance * 1000F / metersPerSecond) - workout.elapsedTime;
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final boolean isAchievable() {
        // Before the goal, timeAtGoal is 0, so any non-negative target time passes.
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
        return 9;
    }

    @Override
    public final String getValueText(Context context) {
        return "" + AppSettings.getGoalName() + ", " + GraphUiHelper.formatDurationLocalized(context, targetTime);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strBeatYourself);
    }
}
