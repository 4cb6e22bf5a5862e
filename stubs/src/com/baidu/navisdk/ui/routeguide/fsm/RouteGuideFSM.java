// Stand-in for the Baidu navi SDK class RouteGuideFSM: the guidance page state machine (state names).
package com.baidu.navisdk.ui.routeguide.fsm;

import android.os.Bundle;

public class RouteGuideFSM {
    private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();
    private String currentState = "Car3D";
    private String previousState = "Car3D";

    public static RouteGuideFSM getInstance() {
        return INSTANCE;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setGuideState(String state, Bundle args) {
        previousState = currentState;
        currentState = state;
    }

    /** Runs an event; the back event returns to the state before the current one. */
    public void run(String event) {
        if (event != null && event.contains("返回")) {
            String s = currentState;
            currentState = previousState;
            previousState = s;
        }
    }
}
