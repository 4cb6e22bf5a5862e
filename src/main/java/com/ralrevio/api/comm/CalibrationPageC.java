/*
 * Holds the big-endian value from calibration subpage 0x10, id 1.
 */
package com.ralrevio.api.comm;

final class CalibrationPageC {
    public short value;

}
