/*
 * Turns the points of interest that the database returns for the key 14 into a distance goal. The
 * target is the sum of each point's distanceM value, and tracking then works like the plain
 * distance goal. The points are read once, in the constructor, and the title comes from the last
 * point when it has one.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

import java.util.Iterator;
import java.util.List;

public final class PointsOfInterestGoal extends WorkoutGoal
{
    private final List points;
    
    public PointsOfInterestGoal()
    {
        WorkoutDatabase database = new WorkoutDatabase(BicycleApplication.getInstance());
        // Queries with 14, the same number that getType returns.
        points = database.queryPois(14L);
        database.close();
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = points.iterator();
        int partialSum = 0;
        do
        {
            if(!iterator.hasNext())
                break;
            PointOfInterest pointOfInterest = (PointOfInterest)iterator.next();
            if(pointOfInterest.getPaths() != null)
            {
                // Separators go only between entries, so the joined paths never start with ';'.
                if(buffer.length() > 0)
                    buffer.append(";");
                buffer.append(pointOfInterest.getPaths());
            }
            // Every point adds its distanceM, including points without paths. For example, points
            // of 1200 and 800 give a target of 2000.
            partialSum = pointOfInterest.getInt("distanceM") + partialSum;
        } while(true);
        targetDistance = partialSum;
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
                    // example, 1900 at 600 s, then 2100 at 640 s, with a target of 2000 gives 620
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
        // The target sum minus the last sample's distance; it goes negative once the target is
        // passed before reached is set.
        return VoiceText.getInstance().formatRemainingDistance(targetDistance - lastDistance);
    }

    @Override
    public final int getType() {
        return 14;
    }

    @Override
    public final String getValueText(Context context) {
        UnitSystem value = UnitSystem.createDefault();
        return "" + value.formatValue(targetDistance / 1000F) + " " + value.getShortLabel(context);
    }

    @Override
    public final String getTitle(Context context) {
        // Uses the last point's title when the list is non-empty and that title is non-null;
        // otherwise it falls back to the generic distance-goal string.
        if(points != null && points.size() > 0 && ((PointOfInterest)points.get(points.size() - 1)).getTitle() != null)
            return ((PointOfInterest)points.get(points.size() - 1)).getTitle();
        else
            return context.getString(R.string.strDistGoal);
       }
}
