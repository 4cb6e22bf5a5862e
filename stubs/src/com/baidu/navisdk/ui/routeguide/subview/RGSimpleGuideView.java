// Stand-in for the Baidu navi SDK class RGSimpleGuideView: the simple guidance panel (keeps its data).
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class RGSimpleGuideView extends RGBaseView {
    Bundle data = new Bundle();
    boolean routeInfoShown = true;
    boolean turnInfoShown = true;
    int satellites;

    public RGSimpleGuideView(Activity activity, ViewGroup parent, ISubViewListener listener) {
        super(activity, parent, listener);
    }

    @Override
    public void updateData(Bundle data) {
        if (data != null) this.data.putAll(data);
    }

    public void updateSimpleGuide(Bundle data) {
        updateData(data);
    }

    public void showRouteInfo() {
        routeInfoShown = true;
    }

    public void hideRouteInfo() {
        routeInfoShown = false;
    }

    public void showTurnInfo() {
        turnInfoShown = true;
    }

    public void hideTurnInfo() {
        turnInfoShown = false;
    }

    public void updateLayoutParams() {
    }

    public void updateSatelliteNum(int num) {
        satellites = num;
    }
}
