/*
 * Completes once elapsed time reaches a duration from settings multiplied by 60, and records the
 * distance interpolated at that moment. Until then, getRemainingText announces the time left,
 * targetTime minus the last sample's time; afterwards it returns null.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.voice.VoiceText;

public final class TimeGoal extends WorkoutGoal
{
    public TimeGoal()
    {
        // For example, a setting of 30 gives a targetTime of 1800 to compare with elapsedTime.
        targetTime = 60L * AppSettings.getGoalDuration();
    }

    @Override
    public final void applyWorkout(Workout workout) {
        reachedBefore = reached;
        if(workout != null)
        {
            if(!reachedBefore)
            {
                reached = false;
                if(workout.elapsedTime >= targetTime)
                    reached = true;
                if(reached)
                {
                    timeAtGoal = targetTime;
                    // For example, 9900 at 1790 s, then 10100 at 1810 s, with a target of 1800
                    // gives 10000. Equal sample times skip interpolation to avoid dividing by
                    // zero.
                    if(workout.elapsedTime - lastTime != 0L)
                        distanceAtGoal = lastDistance + (workout.totalDistance * 1000F - lastDistance) * ((float) (targetTime - lastTime) / (float) (workout.elapsedTime - lastTime));
                    else
                        distanceAtGoal = workout.totalDistance * 1000F;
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
        return VoiceText.getInstance().formatExpectedFinishTime(targetTime - lastTime);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final String getValueText(Context context) {
        return GraphUiHelper.formatDurationText(context, targetTime);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strTimeGoal);
    }
}
