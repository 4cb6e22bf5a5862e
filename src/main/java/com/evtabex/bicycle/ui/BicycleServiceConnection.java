/*
 * Receives the bound service for the LoginAnim screen. It keeps the XmppFacade interface and the
 * bound flag there, hands the interface to the application, and starts the login task once the
 * binder is available.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class BicycleServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName comp, IBinder binder) {
        anim.serviceBinder = XmppFacadeStub.asInterface(binder);
        anim.serviceBound = true;
        ((BicycleApplication) anim.getApplication()).setSessionState(anim.serviceBinder);
        // An AsyncTask can be executed only once, so the login task runs only while it is still
        // PENDING. A later reconnection does not start it again.
        if (anim.loginTask.getStatus() == AsyncTask.Status.PENDING) {
            anim.loginTask = (LoginTask) anim.loginTask.execute(new XmppFacade[] {
                anim.serviceBinder
            });
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        // Clearing the binder and the flag on disconnect stops the screen from using a dead
        // interface.
        anim.serviceBinder = null;
        anim.serviceBound = false;
    }
    
    public BicycleServiceConnection(LoginAnim anim) {
        this.anim = anim;
    }

    final LoginAnim anim;
}
