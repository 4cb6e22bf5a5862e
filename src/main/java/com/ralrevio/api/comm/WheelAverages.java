/*
 * Values derived from wheel torque pages; calculatedCrankTicks is a fractional running sum,
 * truncated when reported.
 */
package com.ralrevio.api.comm;

final class WheelAverages {
    public int averageSpeed;
    public int distance;
    public int angularVelocity;
    public int averageTorque;
    public int averagePower;
    public short wheelRpm;
    float calculatedCrankTicks;
}
