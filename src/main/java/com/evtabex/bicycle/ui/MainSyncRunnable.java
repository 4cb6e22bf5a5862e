/*
 * Starts an update check with a fresh SoftwareUpdater for Main, passing a handler that marks the
 * new-version badge when event 102 arrives.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.SoftwareUpdater;

final class MainSyncRunnable implements Runnable {

    MainSyncRunnable(Main main) {
        this.main = main;
    }
    
    @Override
    public final void run() {
        SoftwareUpdater updater = new SoftwareUpdater(main);
        updater.checkUpdateWithListener(new MainServiceEventHandler(main, (byte) 0));
    }

    final Main main;
}
