// Stand-in for the Baidu navi SDK class NMapControlProxy: the guidance map's camera and layer state.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

import java.util.HashMap;

public class NMapControlProxy {
    private static final NMapControlProxy INSTANCE = new NMapControlProxy();
    public boolean mIsFullView;
    private MapStatus status = new MapStatus();
    private int layerMode;
    private boolean traffic;
    private final HashMap<Integer, Boolean> layers = new HashMap<Integer, Boolean>();

    public static NMapControlProxy getInstance() {
        return INSTANCE;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateTo(MapStatus status, int durationMs) {
        this.status = status;
    }

    public int getZoomLevel() {
        return (int) status._Level;
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return RGEngineControl.getInstance().getCarGeoPoint();
    }

    public void setLayerMode(int mode) {
        layerMode = mode;
    }

    public void showLayer(int layer, boolean show) {
        layers.put(layer, show);
    }

    public void updateLayer(int layer) {
    }

    public void showTrafficMap(boolean show) {
        traffic = show;
    }

    public void switchITSMode(boolean on) {
        traffic = on;
    }
}
