/*
 * Starts a software update check. It builds a SoftwareUpdater for the home activity and registers
 * a HomeMessageListener for that same activity with checkUpdateWithListener.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.SoftwareUpdater;

final class HomeLoadRunnable implements Runnable {
    HomeLoadRunnable(HomeActivity paramHomeActivity) {
        this.owner = paramHomeActivity;
    }

    @Override
    public final void run() {
        SoftwareUpdater localSoftwareUpdater = new SoftwareUpdater(this.owner);
        localSoftwareUpdater.checkUpdateWithListener(new HomeMessageListener(this.owner, (byte) 0));
    }

    final HomeActivity owner;
}
