/*
 * Holds two bits and two 16-bit values from calibration subpage 0x12.
 */
package com.ralrevio.api.comm;

final class CalibrationPageE {
    public byte flag;
    public byte value;
    public short value2;
    public short value3;

}
