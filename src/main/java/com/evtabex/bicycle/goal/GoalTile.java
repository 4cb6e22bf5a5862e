/*
 * Workout goal read from AppSettings when it is built, shown as a target string and checked
 * against each workout sample. applyWorkout stores the previous sample's distance and time. On the
 * sample that crosses the target, it interpolates between that stored pair and the current sample
 * to estimate the other quantity at the goal. getRemainingText reports what is left based on the
 * last sample seen, and null once the goal is reached.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

/**
 * A goal that tracks either a duration target or a distance target. A positive targetTime selects
 * the duration goal, and targetDistance is then ignored.
 */
public final class GoalTile extends WorkoutGoal
{

    public GoalTile()
    {
        label = null;
        // Settings are read only here, so a later change to the goal needs a new instance.
        label = AppSettings.getGoalName();
        targetDistance = AppSettings.getGoalDistance();
        targetTime = AppSettings.getGoalDurationInSeconds();
        startTime = AppSettings.getGoalTopicId();
    }

    @Override
    public final String getValueText(Context ctx)
    {
        StringBuffer str = new StringBuffer();
        // Duration goals format targetTime; otherwise targetDistance is divided by 1000, so 5000
        // gives 5, followed by the default unit's short label.
        if (targetTime > 0L)
            str.append(GraphUiHelper.formatDurationText(ctx, targetTime));
        else
        {
            UnitSystem unit = UnitSystem.createDefault();
            float capacity = targetDistance / 1000F;
            str.append((new StringBuilder(String.valueOf(unit.formatValue(capacity)))).append(" ").append(unit.getShortLabel(ctx)).toString());
        }
        return str.toString();
    }

    @Override
    public final String getTitle(Context ctx)
    {
        return label;
    }

    @Override
    public final void applyWorkout(Workout wo)
    {
        // reachedBefore holds the state from before this sample. So reachedBefore false with reached
        // true marks the single call that crossed the target. Once reached, the goal is never
        // re-evaluated.
        if (targetTime > 0L)
        {
            reachedBefore = reached;
            // A null sample only copies reached into reachedBefore; the target check and the
            // stored last values are untouched.
            if (wo != null)
            {
                if (!reachedBefore)
                {
                    boolean flag;
                    if (wo.elapsedTime >= targetTime)
                        flag = true;
                    else
                        flag = false;
                    reached = flag;
                    if (reached)
                    {
                        timeAtGoal = targetTime;
                        // A zero time step would divide by zero, so the current scaled distance is
                        // used directly.
                        if (wo.elapsedTime - lastTime != 0L)
                        {
                            // With lastTime 100, elapsedTime 200 and target 150, ratio is 0.5;
                            // with lastDistance 900 and a current 1100, distanceAtGoal is 900 +
                            // 200 * 0.5 = 1000.
                            float ratio = (float)(targetTime - lastTime) / (float)(wo.elapsedTime - lastTime);
                            distanceAtGoal = lastDistance + (1000F * wo.totalDistance - lastDistance) * ratio;
                        } else
                        {
                            distanceAtGoal = 1000F * wo.totalDistance;
                        }
                    }
                }
                // Updated on every non-null sample, even after the goal is reached, so the
                // remaining-text math and the next interpolation use the latest sample.
                lastDistance = 1000F * wo.totalDistance;
                lastTime = wo.elapsedTime;
            }
        } else
        {
            reachedBefore = reached;
            if (wo != null)
            {
                if (!reachedBefore)
                {
                    boolean flag;
                    if ((1000F * wo.totalDistance) >= targetDistance)
                        flag = true;
                    else
                        flag = false;
                    reached = flag;
                    if (reached)
                    {
                        // The distance at the goal is exactly the target, and only the time is
                        // estimated.
                        distanceAtGoal = targetDistance;
                        // totalDistance is scaled by 1000 to match targetDistance. An exact hit
                        // takes the sample time directly.
                        if ((1000F * wo.totalDistance) == targetDistance)
                        {
                            timeAtGoal = wo.elapsedTime;
                        } else
                        {
                            // With lastTime 100, elapsedTime 200, lastDistance 900, a current 1100
                            // and target 1000, the offset is 100 * (100 / 200) = 50, so
                            // timeAtGoal is 150. The cast truncates.
                            long offset = (long)((wo.elapsedTime - lastTime) * ((targetDistance - lastDistance) / (1000F * wo.totalDistance - lastDistance)));
                            timeAtGoal = lastTime + offset;
                        }
                    }
                }
                lastDistance = 1000F * wo.totalDistance;
                lastTime = wo.elapsedTime;
            }
        }
    }

    @Override
    public final String getRemainingText()
    {
        // Stays null once reached, for both goal kinds.
        String remain = null;
        if (targetTime > 0L)
        {
            if (!reached)
            {
                VoiceText vt = VoiceText.getInstance();
                // Taken from the last applied sample, so a target of 600 with lastTime 450 leaves
                // 150.
                long remainingTime = targetTime - lastTime;
                remain = vt.formatRemainingTime(remainingTime);
            }
        } else
        if (!reached)
        {
            VoiceText vt = VoiceText.getInstance();
            // Positive while not reached, because the last sample's scaled distance was still
            // below the target.
            float remainingDistance = (float) (targetDistance - lastDistance);
            remain = vt.formatDistanceVsTarget(remainingDistance);
        }
        return remain;
    }

    @Override
    public final int getType()
    {
        // A fixed type code that getType returns for every instance.
        return 15;
    }

    private String label;
    private long startTime;
}
