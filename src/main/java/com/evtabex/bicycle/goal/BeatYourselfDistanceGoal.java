/*
 * Compares the rider with their own target pace, taken from the stored goal distance and duration.
 * The goal is reached once elapsed time hits the target time, and the interpolated distance at
 * that moment is compared with the target distance. Samples must come in order, since the previous
 * one is kept in lastDistance and lastTime. Before the goal, getRemainingText announces the
 * running distance lead or shortfall; after it, the final margin.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

public final class BeatYourselfDistanceGoal extends WorkoutGoal
{
    private double metersPerSecond;

    public BeatYourselfDistanceGoal()
    {
        metersPerSecond = 0.0D;
        targetTime = AppSettings.getGoalDurationInSeconds();
        targetDistance = AppSettings.getGoalDistance();
        // A non-positive duration leaves the pace at 0, so the deficit equals the distance
        // covered.
        if(targetTime > 0L)
            metersPerSecond = AppSettings.getGoalDistance() / targetTime;
    }

    @Override
    public final void applyWorkout(Workout workout) {
        reachedBefore = reached;
        if(workout != null)
        {
            if(!reachedBefore)
            {
                reached = workout.elapsedTime >= targetTime;
                if(reached)
                {
                    timeAtGoal = targetTime;
                    // The distance at targetTime is interpolated from the two samples around it.
                    // For example, 5000 at 1000 s, then 5100 at 1020 s, with a target of 1010 s
                    // gives 5050. Equal sample times skip this to avoid dividing by zero.
                    if(workout.elapsedTime - lastTime != 0L)
                        distanceAtGoal = lastDistance + (workout.totalDistance * 1000F - lastDistance) * ((float)(targetTime - lastTime) / (workout.elapsedTime - lastTime));
                    else
                        distanceAtGoal = workout.totalDistance * 1000F;
                    distanceOver = distanceAtGoal - targetDistance;
                }
            }
            // The distance covered minus what the constant pace would have covered by now. For
            // example, 3000 at 600 s against 5 per second gives 0, meaning exactly on pace.
            distanceDeficit = workout.totalDistance * 1000F - workout.elapsedTime * metersPerSecond;
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final boolean isAchievable() {
        // Until the goal is reached, distanceAtGoal stays 0, so this fails for a positive target.
        return distanceAtGoal >= targetDistance;
    }

    @Override
    public final String getRemainingText() {
        double d = 0.0D;
        if(reached)
            d = distanceOver;
        else
            d = distanceDeficit;
         return VoiceText.getInstance().formatDistanceVsTarget((float)d);
    }

    @Override
    public final int getType() {
        return 10;
    }

    @Override
    public final String getValueText(Context context) {
        UnitSystem value = UnitSystem.createDefault();
        return "" + AppSettings.getGoalName() + ", " + value.formatValue(targetDistance / 1000F) + " " + value.getShortLabel(context);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strBeatYourself);
    }
}
