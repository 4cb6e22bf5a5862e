/*
 * Races the rider against an earlier workout whose id is stored in the settings. The constructor
 * loads that workout's total distance and time as targets, and its laps, in order, as split
 * points. applyWorkout marks the goal reached once the current distance passes the old total, and
 * interpolates when that happened. Until then it advances a cursor through the laps to find the
 * span holding the current distance and interpolates the old time there. predictedTime is that old
 * time minus the current elapsed time, so a positive value means ahead of the record.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.metrics.WorkoutTotals;
import com.evtabex.bicycle.database.LapCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.DistanceUnit;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

import java.util.ArrayList;

public final class BeatYourselfRecordGoal extends WorkoutGoal
{
    private float prevDistance;
    private float nextDistance;
    private int recordIndex;
    private ArrayList records;
    private long prevTime;
    private long nextTime;
    /**
     * Returned by getType; GoalFactory builds this class for goal type 3.
     */
    private static int type = 3;

    public BeatYourselfRecordGoal(Context context)
    {
        records = null;
        prevDistance = 0.0f;
        nextDistance = 0.0f;
        prevTime = 0L;
        nextTime = 0L;
        // -1 means no lap is consumed yet, so the first advance lands on index 0.
        recordIndex = -1;

        long l = AppSettings.getGoalWorkoutId();
        WorkoutDatabase database = new WorkoutDatabase(context);
        Workout workout = database.queryWorkout(l);
        // If no workout is found, both targets keep their default of 0.
        if(workout != null)
        {
            targetDistance = 1000f * workout.totalDistance;
            targetTime = workout.elapsedTime;
        }
        LapCursor laps = database.getLaps(l, DistanceUnit.METRIC);
        // Each lap row becomes a WorkoutTotals in cursor order. records stays null when there are
        // no rows, and the lap walk then has nothing to advance through.
        if(laps != null && laps.moveToFirst())
        {
            records = new ArrayList();
            do
            {
                records.add(new WorkoutTotals(laps));
            } while(laps.moveToNext());
        }
        laps.close();
        database.close();
    }

    @Override
    public final void applyWorkout(Workout workout)
    {
        reachedBefore = reached;
        if(workout != null)
        {
            if(!reached)
            {
                reached = workout.totalDistance * 1000F >= targetDistance;
                if(reached)
                {
                    distanceAtGoal = targetDistance;
                    if(workout.totalDistance * 1000F == targetDistance)
                        timeAtGoal = workout.elapsedTime;
                    else
                        timeAtGoal = lastTime + (long)((workout.elapsedTime - lastTime) * ((targetDistance - lastDistance) / (workout.totalDistance * 1000F - lastDistance)));
                    timeAhead = targetTime - timeAtGoal;
                }
            }
            if(!reached)
            {
                float f = 1000F * workout.totalDistance;
                long l = workout.elapsedTime;
                // The cursor moves only once the rider passes the end of the current span.
                // Distances inside the span reuse the same bounds.
                if(f > nextDistance)
                {
                    // advance through the recorded laps until one spans the current distance
                    boolean flag = false;
                    do
                    {
                        // Stops at the last lap, so recordIndex never exceeds records.size() - 1.
                        if(flag || records == null || recordIndex >= records.size() - 1)
                            break;
                        recordIndex++;
                        WorkoutTotals totals = (WorkoutTotals)records.get(recordIndex);
                        // The old end becomes the new start, so the spans chain end to end from 0.
                        prevTime = nextTime;
                        prevDistance = nextDistance;
                        nextTime = totals.lastUpdate;
                        // The span end comes from the lap's conversion and count fields, scaled by
                        // 1000 like f.
                        nextDistance = (float)(1000D * totals.conversion * totals.count);
                        if(f >= prevDistance && f < nextDistance)
                        {
                            flag = true;
                        }
                    } while(true);
                    // Past the last lap, the final span runs to the old workout's total distance
                    // and time.
                    if(!flag)
                    {
                        nextTime = targetTime;
                        nextDistance = targetDistance;
                    }
                }
                // Linear interpolation of the old time at the current distance. For example, a
                // span from 1000 to 2000 over 200 to 420 s, with f = 1500, gives 310 s. A
                // zero-width span falls back to its start time.
                predictedTime = (nextDistance > prevDistance) ? (long)(prevTime + (nextTime - prevTime) / (nextDistance - prevDistance) * (f - prevDistance)) : prevTime;
                // Turns the interpolated time into a lead. In the example above, at 300 s elapsed
                // the rider is 10 s ahead of the record.
                predictedTime -= l;
            }
            lastDistance = workout.totalDistance * 1000F;
            lastTime = workout.elapsedTime;
        }
    }

    @Override
    public final boolean isAchievable() {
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
        return type;
    }

    @Override
    public final String getValueText(Context context)
    {
        UnitSystem value = UnitSystem.createDefault();
        return "" + value.formatValue(targetDistance / 1000F) + " " + value.getShortLabel(context) + ", " + GraphUiHelper.formatDurationLocalized(context, targetTime);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.strBeatYourself);
    }
}
