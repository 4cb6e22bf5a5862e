/*
 * Exits the whole app. It shuts down the application object, asks the activity manager to kill the
 * package's background processes, then kills its own process, so nothing after the last call runs.
 */
package com.evtabex.bicycle.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.evtabex.bicycle.BicycleApplication;

final class KillAppRunnable implements Runnable {
    final EndoSplash splash;

    KillAppRunnable(EndoSplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        BicycleApplication.getInstance().shutdown();
        ActivityManager localActivityManager = (ActivityManager) splash.getSystemService(
                Context.ACTIVITY_SERVICE);
        localActivityManager.killBackgroundProcesses("com.evtabex.bicycle");
        Process.killProcess(Process.myPid());
    }

}
