/*
 * Task that starts the AntSensorManager's service and then notifies its listeners, so they see the
 * state after the start.
 */
package com.evtabex.bicycle.sensor;

final class ServiceStartRunnable implements Runnable {
    final AntSensorManager owner;

    ServiceStartRunnable(AntSensorManager antManager) {
        owner = antManager;
    }

    @Override
    public final void run() {
        AntSensorManager.startService(owner);
        owner.notifyListeners();
    }
}
