/*
 * Worker that opens one RFCOMM socket to a chosen device for BluetoothConnector. The socket is
 * created in the constructor; run stops discovery, blocks in connect, and reports the outcome to
 * the connector through connected or connectionFailed. cancel closes the socket from another
 * thread.
 */
package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

final class ConnectThread extends Thread {
    private BluetoothDevice device;
    BluetoothConnector manager;
    private BluetoothSocket socket;

    ConnectThread(BluetoothConnector bluetoothConnector, BluetoothDevice btDevice) {
        manager = bluetoothConnector;
        device = btDevice;
        try {
            socket = device.createRfcommSocketToServiceRecord(BluetoothConnector.SERIAL_PORT_UUID);
        } catch (IOException e) {
            String errorText = "create() of connect socket failed: " + e.getMessage();
        }
    }

    @Override
    public final void run() {
        setName("ConnectThread");
        BluetoothConnector.getAdapter(manager);
        // An active discovery scan slows connection setup, so it is stopped before connecting.
        BluetoothAdapterHelper.cancelDiscovery();
        if (socket == null) {
            BluetoothConnector.connectionFailed(manager);
            BluetoothConnector.clearConnectThread(manager);
            return;
        }
        try {
            // Blocks until the link is up or fails; a cancel that closes the socket makes it throw
            // IOException.
            socket.connect();
            BluetoothConnector.connected(manager, socket, device);
        } catch (IOException e) {
            BluetoothConnector.connectionFailed(manager);
            try {
                socket.close();
                BluetoothConnector.clearConnectThread(manager);
            } catch (IOException ioe) {
                String errorText = "unable to close() socket during connection failure: " + ioe;
            }
        }
    }

    /**
     * Closing the socket is what interrupts a connect that is blocked in run.
     */
    public final void cancel() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            String errorText = "close() of connect socket failed: " + e.getMessage();
        }
    }
}
