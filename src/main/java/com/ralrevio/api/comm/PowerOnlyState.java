/*
 * Latest raw fields of a power-only page; the decoder uses reserved1 as its event count.
 */
package com.ralrevio.api.comm;

final class PowerOnlyState {
    public byte reserved1;
    public byte instantCadence;
    public short accumulatedPower;
    public short instantPower;
}
