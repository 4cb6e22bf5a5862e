/*
 * Groups one object per calibration subpage for BikePowerDecoder to fill; the constructor creates
 * pageA through pageE up front, so the decoder can write their fields without null checks.
 */
package com.ralrevio.api.comm;

final class CalibrationPages {
    public CalibrationPageA pageA;
    public CalibrationPageB pageB;
    public CalibrationPageC pageC;
    public CalibrationPageD pageD;
    public CalibrationPageE pageE;

    CalibrationPages() {
        new CalibrationPageH();
        new CalibrationPageI();
        pageA = new CalibrationPageA();
        pageB = new CalibrationPageB();
        pageC = new CalibrationPageC();
        new CalibrationPageF();
        new CalibrationPageG();
        pageD = new CalibrationPageD();
        pageE = new CalibrationPageE();
    }
}
