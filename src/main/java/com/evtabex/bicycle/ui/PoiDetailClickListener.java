/*
 * Opens the feed detail screen for the point of interest captured at construction, passing it as
 * the "poi" extra; the result returns under request code 111.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiDetailClickListener implements View.OnClickListener {

    private final PointOfInterest interest;

    PoiDetailClickListener(EndoMapActivity active, PointOfInterest tmpReportInfo) {
        this.activity = active;
        interest = tmpReportInfo;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FeedDetail.class);
        intent.putExtra("poi", interest);
        activity.startActivityForResult(intent, 111);
    }
}
