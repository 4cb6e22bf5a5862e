/*
 * Latest raw fields of a CTF page, decoded big-endian.
 */
package com.ralrevio.api.comm;

final class CtfState {
    public byte eventCount;
    public short slope;
    public short timestamp;
    public short torqueTickStamp;
}
