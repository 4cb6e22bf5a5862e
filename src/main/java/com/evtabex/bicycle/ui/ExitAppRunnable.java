/*
 * Ends the app. It runs the application's shutdown, asks ActivityManager to kill background
 * processes for the app's package, then kills the current process, so nothing runs after run().
 */
package com.evtabex.bicycle.ui;

import android.app.ActivityManager;

import com.evtabex.bicycle.BicycleApplication;

final class ExitAppRunnable implements Runnable {
    ExitAppRunnable(HomeActivity paramHomeActivity) {
        this.owner = paramHomeActivity;
    }

    @Override
    public final void run() {
        BicycleApplication.getInstance().shutdown();
        ((ActivityManager) this.owner.getSystemService("activity")).killBackgroundProcesses("com.evtabex.bicycle");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    final HomeActivity owner;
}
