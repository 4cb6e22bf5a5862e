/*
 * Pairs a WorkoutService with two totals for its current workout: index 0 in imperial units and
 * index 1 in metric.
 */
package com.evtabex.bicycle.metrics;

import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.DistanceUnit;

public final class TotalsHolder
{

    public TotalsHolder(WorkoutService s)
    {
        // service.workout must already exist, because both totals take its workoutId.
        service = s;
        totals = (new WorkoutTotals[] {
            new WorkoutTotals(DistanceUnit.IMPERIAL, service.workout.workoutId), new WorkoutTotals(DistanceUnit.METRIC, service.workout.workoutId)
        });
    }

    public WorkoutService service;
    public WorkoutTotals totals[];
}
