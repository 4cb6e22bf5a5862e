/*
 * Wraps the CalibrationPages instance that the decoder fills, created with it.
 */
package com.ralrevio.api.comm;

final class CalibrationState {
    public CalibrationPages pages;
    CalibrationState() {
    pages = new CalibrationPages();
    }
}
