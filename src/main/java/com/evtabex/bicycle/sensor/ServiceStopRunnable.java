/*
 * Task that stops the AntSensorManager's service, without the listener notification that the start
 * task sends.
 */
package com.evtabex.bicycle.sensor;

final class ServiceStopRunnable implements Runnable {
    final AntSensorManager owner;

    ServiceStopRunnable(AntSensorManager antManager) {
        owner = antManager;
    }

    @Override
    public final void run() {
        AntSensorManager.stopService(owner);
    }
}
