/*
 * Reads the connected socket in a loop and passes the bytes to BluetoothConnector's handler in
 * batches of more than 10, as message 2 with the byte count in arg1 and the buffer as obj. A read
 * IOException reports connectionLost and ends the thread; cancel closes the socket, which makes a
 * pending read throw.
 */
package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothSocket;
import android.os.Message;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.io.IOException;
import java.io.InputStream;

final class ConnectedThread extends Thread {
    private boolean running;
    private final InputStream inputStream;
    final BluetoothConnector manager;
    private final BluetoothSocket socket;

    @Override
    public final void run() {
        byte[] tempBuffer = new byte[256];
        running = true;
        int writeIndex = 0;
        while (true) {
            try {
                // Each read appends after the bytes already collected and is limited to the space
                // left in the 256-byte buffer.
                int numBytes = inputStream.read(tempBuffer, writeIndex, tempBuffer.length - writeIndex);
                writeIndex += numBytes;
                // The pause lets more bytes arrive so batches grow; e.g. reads of 6 then 7 bytes
                // give writeIndex 13, which passes the check below and is sent.
                Thread.sleep(500);
                if (writeIndex > 10) {
                    Message msg = manager.handler.obtainMessage(2, writeIndex, -1, tempBuffer);
                    GraphUiHelper.sendHandlerMessage(manager.handler, 2, msg);
                    // A fresh buffer after each send means the handler keeps sole use of the array
                    // it was given.
                    tempBuffer = new byte[256];
                    writeIndex = 0;
                }
            } catch (IOException e) {
                String errorText = "disconnected: " + e.getMessage();
                BluetoothConnector.connectionLost(manager);
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                String errorText = "ArrayIndexOutOfBoundsException for BluetoothInputStream: " + e.getMessage();
                // Discards the partial batch and starts collecting again from index 0.
                tempBuffer = new byte[256];
                writeIndex = 0;
            }
        }
    }

    public ConnectedThread(BluetoothConnector bluetoothConnector, BluetoothSocket bluetoothSocket) {
        InputStream stream = null;
        manager = bluetoothConnector;
        socket = bluetoothSocket;
        // Daemon, so this thread alone never keeps the process alive.
        setDaemon(true);
        try {
            stream = socket.getInputStream();
        } catch (IOException e) {
            String errorText = "temp sockets not created: " + e.getMessage();
        }
        inputStream = stream;
    }

    public final void cancel() {
        try {
            this.socket.close();
        } catch (IOException e) {
            String errorText = "close() of connect socket failed: " + e.getMessage();
        }
        running = false;
    }
}
