/*
 * A goal with no target: it ignores workout samples, reports type 0, and returns null for both
 * remaining and value text, so only its title, taken from a string resource, has content.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;

public final class BasicGoal extends WorkoutGoal
{
    @Override
    public final void applyWorkout(Workout workout) {
    }

    @Override
    public final String getRemainingText() {
        return null;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final String getValueText(Context context) {
        return null;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strBasicWorkout);
    }

}
