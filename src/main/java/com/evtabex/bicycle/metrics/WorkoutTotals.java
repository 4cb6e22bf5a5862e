/*
 * Running totals for one workout in one distance unit system, each with a conversion factor picked
 * by that system. One constructor starts a zeroed record for a given unit and workout id. The
 * other restores the id, unit, count, times and distances from a stored TotalsRecord and derives
 * the factor the same way.
 */
package com.evtabex.bicycle.metrics;

import com.evtabex.bicycle.database.TotalsRecord;
import com.evtabex.bicycle.ui.graph.DistanceUnit;
import com.evtabex.bicycle.utils.AlternateUnitFactor;
import com.evtabex.bicycle.utils.StandardUnitFactor;

public final class WorkoutTotals
{

    public DistanceUnit units;
    public float maxSpeed;
    public long duration;
    public int count;
    public long lastTime;
    public double distance;
    public double totalMeters;
    public long lastUpdate;
    public double conversion;
    public long workoutId;

    WorkoutTotals(DistanceUnit newUnits, long id)
    {
        maxSpeed = 0.0F;
        duration = 0L;
        count = 0;
        lastTime = 0L;
        distance = 0.0D;
        totalMeters = 0.0D;
        lastUpdate = 0L;
        // Stays 1.0 for any unit whose ordinal has no case in the switch.
        conversion = 1.0D;
        workoutId = 0L;
        units = newUnits;
        workoutId = id;
        // The case labels are DistanceUnit ordinals, so reordering that enum changes which factor each
        // unit system gets.
        switch (units.ordinal())
        {
        case 0:
            conversion = (new StandardUnitFactor()).getFactor();
            break;

        case 1:
            conversion = (new AlternateUnitFactor()).getFactor();
            break;
        }
    }

    public WorkoutTotals(TotalsRecord wc)
    {
        maxSpeed = 0.0F;
        duration = 0L;
        count = 0;
        lastTime = 0L;
        distance = 0.0D;
        totalMeters = 0.0D;
        lastUpdate = 0L;
        conversion = 1.0D;
        workoutId = 0L;
        workoutId = wc.getWorkoutId();
        // The stored unit code is matched against DistanceUnit ordinals, and an unmatched code
        // leaves METRIC.
        long u = wc.getUnits();
        units = DistanceUnit.METRIC;
        if (DistanceUnit.METRIC.ordinal() == u)
            units = DistanceUnit.METRIC;
        else
        if (DistanceUnit.IMPERIAL.ordinal() == u)
            units = DistanceUnit.IMPERIAL;
        count = wc.getNumber();
        lastTime = wc.getLastTime();
        lastUpdate = wc.getLastUpdate();
        distance = wc.getDistance();
        totalMeters = wc.getTotalMeters();
        // Same ordinal-to-factor mapping as the other constructor, so the two switches must change
        // together.
        switch (units.ordinal())
        {
        case 0:
            conversion = (new StandardUnitFactor()).getFactor();
            break;

        case 1:
            conversion = (new AlternateUnitFactor()).getFactor();
            break;
        }
    }
}
