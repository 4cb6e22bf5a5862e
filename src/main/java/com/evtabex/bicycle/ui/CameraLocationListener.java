/*
 * Baidu location callback that writes the Camera location label. When an address is known, from
 * the fix or from LocationService, the label shows the LocationService city rather than text from
 * the fix; otherwise it shows a no-location message.
 */
package com.evtabex.bicycle.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtabex.bicycle.service.LocationService;

/**
 * Notifies events on location updates.
 * 
 */
final class CameraLocationListener implements BDLocationListener {
    final Camera camera;

    CameraLocationListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        if (location.getAddrStr() != null) {
            camera.locationText.setText(LocationService.getInstance().getCity());
        } else {
            if (LocationService.getInstance().getAddress() != null) {
                camera.locationText.setText(LocationService.getInstance().getCity());
            } else {
                camera.locationText.setText("无法获取位置信息!!");
            }
        }
    }

    /**
     * POI results are ignored.
     */
    @Override
    public final void onReceivePoi(BDLocation location) {}

}
