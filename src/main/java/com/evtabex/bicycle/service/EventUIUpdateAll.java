/*
 * An event with id 6 whose data is a two-slot array: a Workout at index 0 and a WorkoutGoal at
 * index 1, which the two getters read back by position.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.goal.WorkoutGoal;

public class EventUIUpdateAll extends EndoEvent {

    public EventUIUpdateAll(Workout workout, WorkoutGoal workoutStats) {
        super(6);
        data = new Object[]{
                workout, workoutStats
        };
    }

    public final Workout getWorkout() {
        return (Workout) ((Object[]) (Object[]) data)[0];
    }

    public final WorkoutGoal getWorkoutStats() {
        return (WorkoutGoal) ((Object[]) (Object[]) data)[1];
    }
}
