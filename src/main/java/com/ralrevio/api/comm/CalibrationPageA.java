/*
 * Holds the 0xAC calibration subpage fields that BikePowerDecoder reports to listeners.
 */
package com.ralrevio.api.comm;

final class CalibrationPageA {
    public byte reserved1;
    public byte reserved2;
    public byte reserved3;
    public byte reserved4;
    public short reserved6;
}
