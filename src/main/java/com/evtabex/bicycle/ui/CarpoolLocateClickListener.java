/*
 * Turns the centre marker's position into a map point and asks for its address. The point is kept
 * in activity.center and passed to reverseGeocode, and a progress message shows while the answer
 * is pending.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class CarpoolLocateClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolLocateClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        View marker = (View) activity.findViewById(R.id.home_center_marker);
        String mLeft = "left:" + marker.getLeft();
        String mRight = "right:" + marker.getRight();
        String mTop = "Top:" + marker.getTop();
        String mBottom = "Bottom:" + marker.getBottom();
        String mWidth = "width:" + marker.getWidth();
        String mHeight = "height:" + marker.getHeight();
        // centre of the marker view in screen pixels
        int x = marker.getLeft() + marker.getWidth() / 2;
        // Half the height is taken off the bottom: bottom 300 and height 60 give y 270. With
        // integer division, an odd height rounds the offset down.
        int y = marker.getBottom() - marker.getHeight() / 2;
        String mX = "x:" + x;
        String mY = "y:" + y;
        activity.center = activity.mapView.getProjection().fromPixels(x, y);
        activity.search.reverseGeocode(activity.center);
        activity.showProgress(activity, "正在加载位置信息...");
    }

}
