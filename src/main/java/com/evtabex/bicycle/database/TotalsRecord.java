package com.evtabex.bicycle.database;

/**
 * One stored lap-totals row as WorkoutTotals reads it; LapCursor is the row reader that implements it.
 */
public interface TotalsRecord {

    long getWorkoutId();

    long getUnits();

    short getNumber();

    long getLastTime();

    long getLastUpdate();

    double getDistance();

    double getTotalMeters();
}
