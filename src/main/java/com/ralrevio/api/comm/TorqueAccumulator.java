/*
 * Running sums of wrapped period, torque and tick deltas for wheel or crank.
 */
package com.ralrevio.api.comm;

final class TorqueAccumulator {
    public int accumulatedPeriod;
    public int accumulatedTorque;
    public int accumulatedTicks;
}
