/*
 * Snapshot of one split, built from the previous and new distance and time plus the workout's
 * current fitness and sensor readings. wo is dereferenced, so it must not be null.
 */
package com.evtabex.bicycle.metrics;

import com.evtabex.bicycle.service.Workout;

public final class Split
{

    public Split(float prevDistance, long prevTime, float newDistance, long newTime, Workout wo)
    {
        maxHeartRate = 0;
        minHeartRate = 0;
        cadence = 0;
        sport = 0;
        cadenceAvg = 0;
        distance = 0.0F;
        time = 0L;
        speed = 0.0F;
        pace = 0.0F;
        distance = newDistance;
        time = newTime;
        // If time did not advance, speed and pace stay 0 and no division happens. Speed uses the
        // deltas and pace the totals; for example, distance 2 at time 400 gives a pace of 2000 /
        // 400 = 5.
        if (newTime > prevTime)
        {
            speed = ((newDistance - prevDistance) * 1000F) / (float)(newTime - prevTime);
            pace = (newDistance * 1000F) / (float)newTime;
        }
        sport = wo.segmentCount;
        if (wo.hasFitnessData() && wo.fitnessData != null)
        {
            cadenceAvg = wo.fitnessData.currentValue;
            minHeartRate = wo.fitnessData.averageValue;
        }
        if (wo.sensorData != null)
        {
            cadence = wo.sensorData.endId;
            maxHeartRate = wo.fitnessData != null ? wo.fitnessData.rawValue : 0;
        }
    }

    public int maxHeartRate;
    public int minHeartRate;
    public int cadence;
    public int sport;
    public int cadenceAvg;
    public float distance;
    public long time;
    public float speed;
    public float pace;
}
