/*
 * Tracks distance like the plain distance goal: it is reached when totalDistance scaled by 1000
 * meets the stored target, and the crossing time is interpolated. The title is the stored goal
 * name in upper case. The name and targets are read from settings once, in the constructor.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

public final class NamedDistanceGoal extends WorkoutGoal
{
    private String name;

    public NamedDistanceGoal()
    {
        name = null;
        name = AppSettings.getGoalName();
        targetDistance = AppSettings.getGoalDistance();
        targetTime = AppSettings.getGoalDurationInSeconds();
    }

    @Override
    public final void applyWorkout(Workout workout) {
        reachedBefore = reached;
        if(workout != null)
        {
            if(!reachedBefore)
            {
                reached = workout.totalDistance * 1000F >= targetDistance;
                if(reached)
                {
                    distanceAtGoal = targetDistance;
                    // An exact hit uses the sample time; otherwise it is interpolated. For
                    // example, 1500 at 300 s, then 1700 at 340 s, with a target of 1600 gives 320
                    // s.
                    if(workout.totalDistance * 1000F == targetDistance)
                        timeAtGoal = workout.elapsedTime;
                    else
                        timeAtGoal = lastTime + (long)((workout.elapsedTime - lastTime) * ((targetDistance - lastDistance) / (workout.totalDistance * 1000F - lastDistance)));
                }
            }
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final String getRemainingText() {
        if(reached)
            return null;
        // Becomes negative if a sample passes the target before reached is set.
        return VoiceText.getInstance().formatRemainingDistance(targetDistance - lastDistance);
    }

    @Override
    public final int getType() {
        return 6;
    }

    @Override
    public final String getValueText(Context context) {
        UnitSystem value = UnitSystem.createDefault();
        return "" + value.formatValue(targetDistance / 1000F) + " " + value.getShortLabel(context);
    }

    @Override
    public final String getTitle(Context context) {
        // Uses the name read in the constructor, so a later settings change takes effect only in a
        // new instance.
        return name.toUpperCase();
    }
}
