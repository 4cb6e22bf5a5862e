/*
 * Runs one Bluetooth serial link and reports its progress to a Handler. connect starts a
 * ConnectThread; on success that thread calls connected, which hands the socket to a
 * ConnectedThread that streams incoming bytes, while failures and drops come back through
 * connectionFailed and connectionLost. The int state is 0 after construction, 2 from connect, 3
 * from connected, 4 from connectionLost, 5 from connectionFailed and 6 from stop, and every change
 * goes to the handler as message 1; message 4 carries the device name. The static helpers let the
 * two thread classes reach this connector's private fields.
 */
package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.UUID;

public final class BluetoothConnector {
    /**
     * Service record UUID that ConnectThread passes when creating its RFCOMM socket.
     */
    static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothAdapterHelper adapter;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    /**
     * connected and ConnectedThread use this without a null check, so a working link needs a
     * non-null handler even though setState tolerates null.
     */
    Handler handler;
    protected int state;

    BluetoothConnector(Handler handler) {
        adapter = BluetoothAdapterHelper.getInstance();
        this.handler = handler;
        state = 0;
    }

    /**
     * Opens the serial port link to the device on a ConnectThread; state 2 while it connects.
     */
    public final synchronized void connect(BluetoothDevice device) {
        // Threads from an earlier attempt or link are cancelled first, so a new attempt replaces
        // the old one instead of running beside it.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectThread = new ConnectThread(this, device);
        connectThread.start();
        setState(2);
    }

    /**
     * Accessor for ConnectThread, which goes through here before cancelling discovery.
     */
    static BluetoothAdapterHelper getAdapter(BluetoothConnector bluetoothConnector) {
        return bluetoothConnector.adapter;
    }

    /**
     * Each state is forwarded to the handler, as message 1 with the state in arg1.
     */
    private void setState(int newState) {
        state = newState;
        if (handler != null) {
            GraphUiHelper.sendHandlerMessage(handler, 1, handler.obtainMessage(1, state, -1));
        }
    }

    /**
     * Called by ConnectThread after socket.connect succeeds. It cancels both earlier threads,
     * starts a new ConnectedThread on the given socket, sends message 4 with the device name, then
     * moves to state 3.
     */
    static void connected(BluetoothConnector bluetoothConnector, BluetoothSocket socket, BluetoothDevice btDevice) {
        if (bluetoothConnector.connectThread != null) {
            bluetoothConnector.connectThread.cancel();
            bluetoothConnector.connectThread = null;
        }
        if (bluetoothConnector.connectedThread != null) {
            bluetoothConnector.connectedThread.cancel();
            bluetoothConnector.connectedThread = null;
        }
        bluetoothConnector.connectedThread = new ConnectedThread(bluetoothConnector, socket);
        bluetoothConnector.connectedThread.start();
        Message msg = bluetoothConnector.handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        String deviceName = btDevice.getName();
        // getName can return null; the empty string keeps the "device_name" entry a String in
        // every case.
        if (deviceName == null) {
            deviceName = "";
        }
        bundle.putString("device_name", deviceName);
        msg.setData(bundle);
        GraphUiHelper.sendHandlerMessage(bluetoothConnector.handler, 4, msg);
        bluetoothConnector.setState(3);
    }

    /**
     * Called by ConnectThread when no socket was created or connect throws.
     */
    static void connectionFailed(BluetoothConnector bluetoothConnector) {
        bluetoothConnector.setState(5);
        bluetoothConnector.notifyListeners();
    }

    /**
     * Lets ConnectThread drop the connector's reference to itself when it gives up; the return
     * value is always null.
     */
    static ConnectThread clearConnectThread(BluetoothConnector bluetoothConnector) {
        bluetoothConnector.connectThread = null;
        return null;
    }

    /**
     * Called by ConnectedThread when a read throws IOException.
     */
    static void connectionLost(BluetoothConnector bluetoothConnector) {
        bluetoothConnector.setState(4);
        bluetoothConnector.notifyListeners();
    }

    public final synchronized int getState() {
        return state;
    }

    public final synchronized void stop() {
        // State 6 is reported first, then both threads are cancelled and released.
        setState(6);
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    /**
     * Only connectionFailed and connectionLost call this, right after setting state 5 or 4, so the
     * checks below hold on those paths.
     */
    final void notifyListeners() {
        if (state == 5 || state == 4) {
            AppSettings.isAutoConnectAccessory();
        }
        if (state == 5 || state == 4) {
            AppSettings.isAutoConnectAccessory();
        }
    }
}
