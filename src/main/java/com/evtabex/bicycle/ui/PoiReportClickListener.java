/*
 * Opens the map activity's report-abuse dialog for the point of interest bound at construction, so
 * each listener instance reports only its own point.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiReportClickListener implements View.OnClickListener {

    private final PointOfInterest interest;

    PoiReportClickListener(EndoMapActivity active, PointOfInterest tmpReportInfo) {
        this.activity = active;
        interest = tmpReportInfo;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        EndoMapActivity.showReportAbuseDialog(activity, interest);
    }
}
