package com.evtabex.bicycle.metrics;

import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.UnitType;

public final class TotalsHolder
{

    public TotalsHolder(WorkoutService s)
    {
        service = s;
        // Index 0 holds imperial totals and index 1 metric. Both take the id of the service's
        // current workout.
        totals = (new WorkoutTotals[] {
            new WorkoutTotals(UnitType.IMPERIAL, service.workout.workoutId), new WorkoutTotals(UnitType.METRIC, service.workout.workoutId)
        });
    }

    public WorkoutService service;
    public WorkoutTotals totals[];
}
