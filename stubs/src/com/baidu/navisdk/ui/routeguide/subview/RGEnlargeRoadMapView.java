// Stand-in for the Baidu navi SDK class RGEnlargeRoadMapView: the junction close-up (none here).
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

public class RGEnlargeRoadMapView extends RGBaseView {
    private final Bundle data = new Bundle();

    public RGEnlargeRoadMapView(Activity activity, ViewGroup parent, ISubViewListener listener) {
        super(activity, parent, listener);
    }

    @Override
    public void updateData(Bundle data) {
        if (data != null) this.data.putAll(data);
    }

    public void updatePercent() {
    }

    public void hideListenAnimation() {
    }

    public void onConfigurationChanged(Configuration config) {
    }

    /** No junction images ship with the stand-in. */
    public boolean isRasterImageValid(String imageName, String themeId) {
        return false;
    }
}
