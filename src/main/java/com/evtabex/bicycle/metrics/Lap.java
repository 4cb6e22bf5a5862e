package com.evtabex.bicycle.metrics;

/**
 * A plain holder. Every field starts at zero.
 */
public final class Lap
{

    public Lap()
    {
        speed = 0.0F;
        time = 0L;
        count = 0;
        altitude = 0.0F;
        timestamp = 0L;
    }

    public float speed;
    public long time;
    public int count;
    public float altitude;
    public long timestamp;
}
