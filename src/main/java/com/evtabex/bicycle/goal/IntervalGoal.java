/*
 * Follows an interval program loaded from settings. The goal counts as reached once the workout
 * has at least as many segments as the program has intervals. With no program loaded, applyWorkout
 * changes only reachedBefore. The remaining text is built by VoiceText from this goal and the
 * running service's workout, and the value text is the program title or a fallback.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.voice.VoiceText;

public final class IntervalGoal extends WorkoutGoal
{
    public IntervalProgram interval;

    public IntervalGoal(Context context)
    {
        interval = AppSettings.getCurrentInterval(context);
        new StringBuilder("constructor: ").append(interval == null).toString();
    }

    @Override
    public final void applyWorkout(Workout workout) {
        reachedBefore = reached;
        if(workout != null && interval != null)
        {
            // For example, a program of 5 intervals is reached once the workout holds 5 segments.
            if(!reachedBefore)
                reached = workout.getSegments().size() >= interval.intervals.size();
            lastDistance = 1000F * workout.totalDistance;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final String getRemainingText() {
        if(!reached)
        {
            WorkoutService workoutService = WorkoutService.getInstance();
            // Without a running service, nothing is announced.
            if(workoutService != null)
                return VoiceText.getInstance().formatRemaining(this, workoutService.workout);
        }
        return null;
    }

    @Override
    public final int getType() {
        return 11;
    }

    @Override
    public final String getValueText(Context context) {
        String s = "";
        if(interval != null)
            s = interval.title;
        // A missing program or an empty title falls back to the unnamed string resource.
        if(s.length() == 0)
         return context.getResources().getString(R.string.strUnnamed);
        else
            return s;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strIntervals);
    }
}
