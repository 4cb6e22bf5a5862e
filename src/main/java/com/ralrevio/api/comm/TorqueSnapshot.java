/*
 * Last timestamp, torque stamp and tick count an accumulator advanced from.
 */
package com.ralrevio.api.comm;

final class TorqueSnapshot {
    public short timestamp;
    public short torqueStamp;
    public byte eventCount;
}
