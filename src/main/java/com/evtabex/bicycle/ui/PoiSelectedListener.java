/*
 * Chooses which popup to show for a selected point of interest: type 10 gets the carpool popup,
 * and every other type gets the alert popup.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiSelectedListener implements PointOfInterestListener {

    PoiSelectedListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;


    @Override
    public void onPointSelected(PointOfInterest poi) {
        if (poi.poiType == 10) {
            EndoMapActivity.showCarpoolPopup(activity, poi);
        } else {
            EndoMapActivity.showAlertPopup(activity, poi);
        }
    }


}
