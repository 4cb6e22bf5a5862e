/*
 * Reacts to the routes tab being chosen elsewhere by moving the tab indicator to screen 1 and
 * running the activity's page-change handler for page 1.
 */
package com.evtabex.bicycle.ui;

final class RoutesScreenListener implements ScreenChangeListener {
    final RoutesActivity activity;

    RoutesScreenListener(RoutesActivity routesActivity) {
        this.activity = routesActivity;
    }

    public final void onRoutesTabSelected() {
        this.activity.tabIndicator.setCurrentScreen(1);
        this.activity.onPageChanged(1);
    }
}
