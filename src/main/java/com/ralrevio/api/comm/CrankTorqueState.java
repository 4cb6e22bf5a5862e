/*
 * Latest raw fields of a crank torque page, held as signed bytes and shorts.
 */
package com.ralrevio.api.comm;

final class CrankTorqueState {

    public byte eventCount;
    public byte crankTicks;
    public byte instantCadence;
    public short crankTimestamp;
    public short crankTorqueStamp;
    
}
