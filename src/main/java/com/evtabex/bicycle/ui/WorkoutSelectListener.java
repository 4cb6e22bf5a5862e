package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Workout;

/**
 * Callback that HistoryListView calls with a tapped workout, and only while loadMode is 1.
 */
public abstract class WorkoutSelectListener
{
  protected abstract void onWorkoutSelected(Workout paramWorkout);
}
