/*
 * Builds the WorkoutGoal that matches the goal type in settings and caches it in a static field.
 * The same instance is returned until the settings version changes. Callers therefore share one
 * goal, and its progress fields persist across calls while the settings stay the same.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.ui.graph.AppSettings;

public final class GoalFactory
{
    private static WorkoutGoal current = null;
    /**
     * Paired with current; a mismatch with the settings version forces a new goal to be built.
     */
    private static long currentVersion = -1L;

    public GoalFactory()
    {
    }

    public static WorkoutGoal create(Context context)
    {
        // Reuses the cached goal only when one exists and the settings version is unchanged since
        // it was built.
        if(current != null && AppSettings.getSettingsVersion() == currentVersion)
            return current;
        // fall back to a basic workout when the selected interval program is gone
        if(AppSettings.getGoalType() == 11 && !AppSettings.getGoalIntProgUuid().equals("") && AppSettings.getCurrentInterval(context) == null)
            AppSettings.setGoalType(0);
        currentVersion = AppSettings.getSettingsVersion();
        switch(AppSettings.getGoalType())
        {
        case 1:
            current = new DistanceGoal();
            break;

        case 15:
            current = new GoalTile();
            break;

        case 2:
            current = new TimeGoal();
            break;

        case 4:
            current = new BeatTimeGoal();
            break;

        case 5:
            current = new BeatDistanceGoal();
            break;

        case 3:
            current = new BeatYourselfRecordGoal(context);
            break;

        case 9:
            current = new BeatYourselfTimeGoal();
            break;

        case 10:
            current = new BeatYourselfDistanceGoal();
            break;

        case 6:
            current = new NamedDistanceGoal();
            break;

        case 7:
            current = new NamedTimeGoal(context);
            break;

        case 8:
            current = new CalorieGoal();
            break;

        case 14:
            current = new PointsOfInterestGoal();
            break;

        case 11:
            current = new IntervalGoal(context);
            break;

        case 13:
            current = new DistanceTestGoal();
            break;

        // Types 0 and 12, and any value not listed above, all get a BasicGoal.
        case 0:
        case 12:
        default:
            current = new BasicGoal();
            break;
        }
        return current;
    }
}
