/*
 * A DistanceGoal with the same tracking that reports type 13 and its own title string.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;

public final class DistanceTestGoal extends DistanceGoal
{
    @Override
    public final int getType() {
        return 13;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strDistanceTest);
    }
}
