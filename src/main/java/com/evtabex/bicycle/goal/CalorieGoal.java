/*
 * Completes once the workout's segmentCount reaches the calorie target from settings. The calories
 * field keeps the previous sample's count, so the moment and distance of crossing can be
 * interpolated between samples. getRemainingText reports the calories still left until the goal is
 * reached, then null.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.voice.VoiceText;

public final class CalorieGoal extends WorkoutGoal
{
    public CalorieGoal()
    {
        calorieGoal = AppSettings.getGoalCal();
    }

    @Override
    public final void applyWorkout(Workout workout) {
        reachedBefore = reached;
        if(workout != null)
        {
            if(!reachedBefore)
            {
                // The workout's segmentCount is the value compared against the calorie target
                // here.
                reached = workout.segmentCount >= calorieGoal;
                if(reached)
                {
                    // Share of the last sample interval at which the calorie target was crossed.
                    float fraction = workout.segmentCount > calories ? (float) ((double) (calorieGoal - calories) / (workout.segmentCount - calories)) : 1F;
                    // For example, a previous count of 90, now 110, with a goal of 100 gives a
                    // fraction of 0.5, so the goal falls halfway through the interval. If the
                    // count did not rise, the fraction is 1 and the sample time is used.
                    timeAtGoal = lastTime + (long) ((workout.elapsedTime - lastTime) * fraction);
                    // A zero-length interval keeps the current distance rather than interpolating.
                    if(workout.elapsedTime - lastTime != 0L)
                        distanceAtGoal = lastDistance + (workout.totalDistance * 1000F - lastDistance) * fraction;
                    else
                        distanceAtGoal = workout.totalDistance * 1000F;
                    caloriesReached = workout.segmentCount;
                }
            }
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
            // Stored after the check so the next call interpolates from this sample.
            calories = workout.segmentCount;
        }
    }

    @Override
    public final String getRemainingText() {
        if (reached)
            return null;
        return VoiceText.getInstance().formatCaloriesLeft(calorieGoal - calories);
    }

    @Override
    public final int getType() {
        return 8;
    }

    @Override
    public final String getValueText(Context context) {
        return GraphUiHelper.formatKcal(context, calorieGoal);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strCalGoal);
    }
}
