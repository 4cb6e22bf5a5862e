/*
 * Latest raw fields of a wheel torque page, decoded little-endian.
 */
package com.ralrevio.api.comm;

final class WheelTorqueState {

    public byte eventCount;
    public byte wheelTicks;
    public byte instantCadence;
    public short wheelTimestamp;
    public short wheelTorqueStamp;

}
