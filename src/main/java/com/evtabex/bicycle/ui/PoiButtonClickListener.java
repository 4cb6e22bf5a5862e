/*
 * Forwards every click on the view it is attached to into the report screen's single button
 * handler.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PoiButtonClickListener implements View.OnClickListener {
final ReportPoi reportPoi;

    PoiButtonClickListener(ReportPoi poi) {
        super();
        this.reportPoi = poi;
    }

    public void onClick(View v) {
        this.reportPoi.handleButtonClick();
    }
}
