// Stand-in for the Baidu SDK type MKOfflineMapListener: offline package events (type, city id or count).
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
