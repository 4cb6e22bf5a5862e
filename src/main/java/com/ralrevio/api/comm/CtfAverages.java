package com.ralrevio.api.comm;

/**
 * Results of the last CTF event, truncated from double to int.
 */
final class CtfAverages {
    public int averageCadence;
    public int torqueFrequency;  // torque frequency minus the calibration offset
    public int averageTorque;
    public int averagePower;
}
