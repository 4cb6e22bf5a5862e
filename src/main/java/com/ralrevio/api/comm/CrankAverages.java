/*
 * Cadence, angular velocity, torque and power derived from crank torque pages.
 */
package com.ralrevio.api.comm;

final class CrankAverages {
    public int averageCadence;
    public int angularVelocity;
    public int averageTorque;
    public int averagePower;
}
