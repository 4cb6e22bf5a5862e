/*
 * Completes once the distance covered, totalDistance scaled by 1000, reaches the target distance
 * from settings, and records the interpolated time of crossing. The class is not final, so a
 * subclass can reuse this tracking and change only getType and getTitle. Until the goal is
 * reached, getRemainingText announces targetDistance minus the last sample's distance; afterwards
 * it returns null.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

public class DistanceGoal extends WorkoutGoal
{
    public DistanceGoal()
    {
        targetDistance = AppSettings.getGoalDistance();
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
                    // An exact hit uses the sample's time; otherwise the crossing is interpolated.
                    // For example, 4800 at 900 s, then 5200 at 980 s, with a target of 5000 gives
                    // 940 s.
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
        if (reached)
            return null;
        return VoiceText.getInstance().formatRemainingDistance(targetDistance - lastDistance);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public final String getValueText(Context context) {
         UnitSystem value = UnitSystem.createDefault();
         // Dividing by 1000 shows the target in the unit whose short label follows.
         return value.formatValue(targetDistance / 1000F) + " " + value.getShortLabel(context);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.strDistGoal);
    }
}
