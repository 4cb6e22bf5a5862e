/*
 * Holds the 16-bit value BikePowerDecoder reads from calibration subpage 0xAF.
 */
package com.ralrevio.api.comm;

final class CalibrationPageB {
    public short value;

}
