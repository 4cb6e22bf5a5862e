// Stand-in for the Baidu navi SDK class RGBubbleView: a text bubble at a picked map point.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RGBubbleView {
    private final TextView view;
    private GeoPoint geoPt;
    private boolean buttonShown;

    public RGBubbleView(Activity activity) {
        view = new TextView(activity);
        view.setVisibility(View.GONE);
    }

    public void setMapController(BNMapController controller) {
    }

    public View getView() {
        return view;
    }

    public GeoPoint getGeoPt() {
        return geoPt;
    }

    public void showBubble(GeoPoint point, String text, Object icon, int style, boolean showButton, Object listener) {
        geoPt = point;
        buttonShown = showButton;
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public void setBtnShow(boolean show) {
        buttonShown = show;
    }

    public boolean isShow() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
