/*
 * Races a stored time over a stored distance under the goal's name. The goal is reached when the
 * scaled distance meets the target; the crossing time is interpolated and the margin kept in
 * timeAhead. Before that, predictedTime is the lead over a constant pace of targetDistance /
 * targetTime. The class also snapshots time and distance once 90% of the distance is covered, so
 * isAchievable has a value to judge before the finish.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

public final class NamedTimeGoal extends WorkoutGoal
{
    /**
     * Kept from the constructor and used by getValueText in place of that method's own parameter.
     */
    private Context context;
    private double averageSpeed;
    private String name;
    private boolean nearlyReached;

    public NamedTimeGoal(Context context1)
    {
        nearlyReached = false;
        context = null;
        averageSpeed = 0.0D;
        name = null;
        context = context1;
        name = AppSettings.getGoalName();
        targetDistance = AppSettings.getGoalDistance();
        targetTime = AppSettings.getGoalDurationInSeconds();
        // A non-positive duration leaves the pace at 0, which stops predictedTime from being
        // updated.
        if(targetTime > 0L)
            averageSpeed = targetDistance / targetTime;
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
                    // For example, 9900 at 2970 s, then 10100 at 3030 s, with a target of 10000
                    // gives 3000 s.
                    if(workout.totalDistance * 1000F == targetDistance)
                        timeAtGoal = workout.elapsedTime;
                    else
                        timeAtGoal = lastTime + (long)((workout.elapsedTime - lastTime) * ((targetDistance - lastDistance) / (workout.totalDistance * 1000F - lastDistance)));
                    timeAhead = targetTime - timeAtGoal;
                }
                else if(!nearlyReached)
                {
                    // remember the point where 90% of the distance was covered
                    nearlyReached = !(workout.totalDistance * 1000F < 0.9F * targetDistance);
                    if(nearlyReached)
                    {
                        timeAtGoal = workout.elapsedTime;
                        distanceAtGoal = workout.totalDistance * 1000F;
                    }
                }
            }
            // For example, at a pace of 3 per second, 900 covered at 290 s gives 300 - 290 = 10 s
            // ahead.
            if(averageSpeed > 0.0D)
                predictedTime = (long)(workout.totalDistance * 1000F / averageSpeed) - workout.elapsedTime;
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final boolean isAchievable() {
        // Compares the 90% snapshot time, or after the finish the interpolated finish time, with
        // the full target time. Before either, timeAtGoal is 0.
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
        return 7;
    }

    @Override
    public final String getValueText(Context context) {
        UnitSystem value = UnitSystem.createDefault();
        return "" + value.formatValue(targetDistance / 1000F) + " " + value.getShortLabel(context) + ", " + GraphUiHelper.formatDurationLocalized(this.context, targetTime);
    }

    @Override
    public final String getTitle(Context context) {
        return name.toUpperCase();
    }
}
