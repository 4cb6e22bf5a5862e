// Stand-in for the Baidu navi SDK class BNMapController: the guidance map's controller, keeping
// observers, layers and follow mode; screen points map to the car position (no real map here).
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;

public class BNMapController extends BNSubject {
    private static final BNMapController INSTANCE = new BNMapController();
    private final ArrayList<BNMapObserver> observers = new ArrayList<BNMapObserver>();
    private final HashMap<Integer, Boolean> layers = new HashMap<Integer, Boolean>();
    private boolean followMode;

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    public BNMapController getMapController() {
        return this;
    }

    public void addObserver(BNMapObserver o) {
        if (!observers.contains(o)) observers.add(o);
    }

    public void deleteObserver(BNMapObserver o) {
        observers.remove(o);
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return RGEngineControl.getInstance().getCarGeoPoint();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void resetCompassPosition(int x, int y, int style) {
    }

    public void setFollowMode(boolean follow) {
        followMode = follow;
    }

    public void showLayer(int layer, boolean show) {
        layers.put(layer, show);
    }

    public void updateLayer(int layer) {
    }
}
