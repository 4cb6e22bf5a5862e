// Stand-in for the Baidu navi SDK class BNRouteGuider: guidance run state and demo speed.
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();
    private boolean running;
    private int speed;

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    public boolean startRouteGuide() {
        running = true;
        return true;
    }

    public boolean pauseRouteGuide() {
        running = false;
        return true;
    }

    public boolean resumeRouteGuide() {
        running = true;
        return true;
    }

    public void setGuidanceSpeed(int speed) {
        this.speed = speed;
    }
}
