/*
 * Running CTF torque sum and event count, both advanced on each new event.
 */
package com.ralrevio.api.comm;

final class CtfAccumulator {
    float accumulatedTorque;
    public int accumulatedTicks;
}
