/*
 * Mutable holder for lap bookkeeping: the previous distance and time, the current split index, and
 * the last split's distance and time, all starting at zero.
 */
package com.evtabex.bicycle.metrics;

public final class Lap
{

    public Lap()
    {
        previousDistance = 0.0F;
        previousTime = 0L;
        splitIndex = 0;
        lastSplitDistance = 0.0F;
        lastSplitTime = 0L;
    }

    public float previousDistance;
    public long previousTime;
    public int splitIndex;
    public float lastSplitDistance;
    public long lastSplitTime;
}
