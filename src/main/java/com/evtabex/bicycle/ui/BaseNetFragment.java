/*
 * Base fragment that binds to the XMPP background service while resumed and shows a warning banner
 * (view nwview with text nw_detail) for connection states. onResume registers one broadcast
 * receiver for six actions and binds through BaseFragmentServiceConnection. That connection sets
 * service, then calls checkServiceState and onServiceReady. onPause unregisters the receiver and
 * unbinds. Each NetworkStateListener callback maps a state to a string resource in the banner or
 * hides it. Subclasses override onServiceReady and onServiceUnbound for their own work.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.utils.BeemBroadcastReceiver;

public abstract class BaseNetFragment extends SherlockFragment implements NetworkStateListener {
    /**
     * Holds the simple name of the concrete subclass, because getClass() is evaluated on the
     * runtime instance.
     */
    protected final String logTag=this.getClass().getSimpleName(); 
    /**
     * One connection object per fragment, used for both bind and unbind so that unbindService
     * matches the earlier bindService.
     */
    private final ServiceConnection serviceConnection = new BaseFragmentServiceConnection(this);
    /**
     * Set by the connection callback and cleared on disconnect and in onPause; null means there is
     * no service to call.
     */
    protected XmppFacade service;
    private final BeemBroadcastReceiver networkReceiver =
            new BeemBroadcastReceiver(this);
    /**
     * Holds the result of bindService, so it tells whether a bind is outstanding. It prevents a
     * second bind and an unbind without a bind.
     */
    protected boolean connected;
    private void showWarningResource(final int id) {
        showWarning(getString(id), null);
    }
    protected void onServiceReady() {
    }
    protected void onViewReady(final View view) {
    }
    /**
     * Does nothing if the fragment has no view yet or its layout lacks nwview. A null listener
     * leaves any earlier click listener on the banner in place.
     */
    public final void showWarning(final String message,
            final View.OnClickListener listener) {
        if (getView() == null)
            return;
        final View warn = getView().findViewById(R.id.nwview);
        if (warn != null) {
            final TextView detail = (TextView) warn.findViewById(R.id.nw_detail);
            detail.setText(message);
            // 0 is View.VISIBLE.
            warn.setVisibility(0);
            if (listener != null)
                warn.setOnClickListener(listener);
        }
    }
    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean shouldSkipNetCheck() {
        return false;
    }
    @Override
    public void onNoNetwork() {
        showWarningResource(R.string.net_warn_no_network);
    }
    @Override
    public void onServerFailed() {
        showWarningResource(R.string.net_warn_server_failed);
    }
    public final void hideWarning() {
        if (getView() == null)
            return;
        final View warn = getView().findViewById(R.id.nwview);
        // 8 is View.GONE, so the hidden banner takes no layout space.
        if (warn != null)
            warn.setVisibility(8);
    }
    /**
     * Returns true only when a service is bound, authenticated and connected, and then hides the
     * banner; every other case shows a warning and returns false. Example: a bound but
     * unauthenticated service goes to onConnectionClosed and returns false. Any exception from the
     * remote calls is handled like a missing service.
     */
    protected boolean checkServiceState() {
        boolean retVal;
        try {
            if (service == null) {
                showWarningResource(R.string.net_warn_service_down_tip);
                retVal = false;
            } else  {
                // Authentication is checked before connection, so an unauthenticated service takes
                // this branch even if it is connected.
                if (service != null && !service.isAuthenticated()) {
                    onConnectionClosed();
                    retVal = false;
                } else if (service != null && !service.isConnected()) {
                    showWarningResource(R.string.net_warn_not_authentificated_tip);
                    retVal = false;
                } else {
                    hideWarning();
                    retVal = true;
                }
            }
        } catch (final Exception e) {
            final String logTag;
            logTag=this.logTag;
            showWarningResource(R.string.net_warn_service_down_tip);
            retVal = false;
        }
        return retVal;
    }
    @Override
    public void onServiceFailed() {
        showWarningResource(R.string.net_warn_server_failed);
    }
    @Override
    public void onConnecting() {
        showWarningResource(R.string.net_warn_connecting);
    }
    @Override
    public void onNetworkRestored() {
        hideWarning();
    }
    @Override
    public void onConnectionClosed() {
        showWarningResource(R.string.net_warn_connection_closed);
    }
    protected void onServiceUnbound() {
    }
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering and unbinding share one try block, so an exception from any step skips
            // the later steps and is only printed.
            getSherlockActivity().unregisterReceiver(networkReceiver);
            if (connected) {
                getActivity().unbindService(serviceConnection);
                connected = false;
            }
            // Cleared even when no bind was outstanding, so nothing calls an old binder after a
            // pause.
            service = null;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Each call adds one more action to the same receiver instance, for six filters in total.
        this.getSherlockActivity().registerReceiver(networkReceiver, new IntentFilter(
                "BeemConnectionClosed"));
        this.getSherlockActivity().registerReceiver(networkReceiver, new IntentFilter(
                "BeemConnectionFailed"));
        this.getSherlockActivity().registerReceiver(networkReceiver, new IntentFilter(
                "BeemLoginSuccessful"));
        this.getSherlockActivity().registerReceiver(networkReceiver, new IntentFilter(
                "BeemReconnecting"));
        this.getSherlockActivity().registerReceiver(networkReceiver, new IntentFilter(
                "BeemReconnectionFailed"));
        this.getSherlockActivity().registerReceiver(networkReceiver,
                new IntentFilter("eventNotify"));
        // Skips binding while a bind is outstanding. BIND_AUTO_CREATE starts the service if it is
        // not running.
        if (!connected) {
            connected = this.getActivity().bindService(BicycleApplication.serviceIntent,
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    
}
