/*
 * Callbacks for connection-state changes; BaseNetFragment implements each one by showing or hiding
 * its warning banner.
 */
package com.evtabex.bicycle.ui;

public interface NetworkStateListener {
    void onNoNetwork();
    void onServerFailed();
    void onServiceFailed();
    void onConnecting();
    void onNetworkRestored();
    void onConnectionClosed();
}
