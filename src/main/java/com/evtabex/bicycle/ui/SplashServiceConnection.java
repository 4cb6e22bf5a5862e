/*
 * Binding callbacks for the splash screen's background service. On connect it stores the service
 * interface, marks the splash as bound, starts the login task if it has not run, and hands the
 * interface to the application. On disconnect it clears both fields.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class SplashServiceConnection implements ServiceConnection {
    final EndoSplash splash;

    public SplashServiceConnection(EndoSplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        splash.serviceBinder = XmppFacadeStub.asInterface(service);
        splash.bound = true;
        // Only a PENDING task is executed, because an AsyncTask runs only once. loginTask must
        // exist before binding, which ServiceCheckRunnable ensures.
        if (splash.loginTask.getStatus() == AsyncTask.Status.PENDING) {
            splash.loginTask = splash.loginTask.execute(new XmppFacade[]{splash.serviceBinder});
        }
        BicycleApplication application = (BicycleApplication) splash.getApplication();
        application.setSessionState(splash.serviceBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        splash.serviceBinder = null;
        splash.bound = false;
    }

}
