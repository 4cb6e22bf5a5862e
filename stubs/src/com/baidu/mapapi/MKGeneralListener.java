// Stand-in for the Baidu SDK type MKGeneralListener: general map engine events.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
