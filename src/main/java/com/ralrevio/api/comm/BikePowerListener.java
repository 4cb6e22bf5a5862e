/*
 * Callback the decoder invokes with calibration fields after each calibration page.
 */
package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikePowerCalibrationData;

interface BikePowerListener {
    void bpCalibrationResponse(WFBikePowerCalibrationData packet);
}
