/*
 * Hands the point of interest fixed at construction to the map activity's faceupPoi when clicked,
 * so each listener instance serves one point.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiFaceupClickListener implements View.OnClickListener {

    private final PointOfInterest interest;

    PoiFaceupClickListener(EndoMapActivity active, PointOfInterest tmpReportInfo) {
        this.activity = active;
        interest = tmpReportInfo;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        activity.faceupPoi(interest);
    }
}
