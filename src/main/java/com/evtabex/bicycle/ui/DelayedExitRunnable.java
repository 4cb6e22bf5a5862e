/*
 * Ends the app completely: it shuts the application down, kills the package's background
 * processes, then kills its own process.
 */
package com.evtabex.bicycle.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.evtabex.bicycle.BicycleApplication;

final class DelayedExitRunnable implements Runnable {

    DelayedExitRunnable(Login login) {
        this.login = login;
    }

    @Override
    public final void run() {
        BicycleApplication.getInstance().shutdown();
        ActivityManager activityManager = (ActivityManager) login.getSystemService(
                Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses("com.evtabex.bicycle");
        // This step must come last, because no code runs after the own process is killed.
        Process.killProcess(Process.myPid());
    }

    final Login login;
}
