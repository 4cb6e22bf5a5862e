/*
 * Handles messages from the Bluetooth comm service on this handler's thread. State changes become
 * listener connect and disconnect callbacks, received bytes are fed one at a time to the
 * connector's parser, and device-name and toast messages show short toasts. The device name is
 * also stored on the connector.
 */
package com.ralrevio.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BluetoothHandler extends Handler { 
    private BluetoothConnector connector;
	
	BluetoothHandler(BluetoothConnector bluetoothConnector) {
        connector = bluetoothConnector;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) 
        {
        case 1: // state change
            String string = "MESSAGE_STATE_CHANGE: " + msg.arg1;
            
            switch (msg.arg1) 
            {
            // Connected and not connected (a failed attempt, a lost link or a stop) reach the
            // listener; connecting notifies no one.
            case 0: // not connected
                if(connector.getListener() != null)
                    connector.getListener().hwControllerAntDisconnected();
                break;
            case 2: // connected
            	
                if(connector.getListener() != null)
                    connector.getListener().hwControllerAntConnected();
                
	        	String devname = "CONNECTED TO:  " + connector.deviceName;
	        	
	            break;
            default:
                break;
            }
            break;
            
        case 2: // bytes read
        	// arg1 is the count of valid bytes, so only the first arg1 bytes of the buffer are
        	// fed, in order. The parser keeps its state between feed calls, so a frame split
        	// across several messages is still assembled.
        	byte[] readBuf = (byte[]) msg.obj;
            String bytes = "[ ";
            for(int i = 0; i < msg.arg1; i++)
            {
            	connector.parser.feed(readBuf[i]);	//BUILD MESSAGE
            	bytes += String.format("%02X ", readBuf[i]);
            }
            bytes += "]";
            String rxMsg = "MSG RX: " + bytes;
            break;
            
        case 3: // device name
        	
            // save the connected device's name
            connector.deviceName = msg.getData().getString("device_name");
            
            Toast.makeText(connector.getContext(), "Connected to " + connector.deviceName, Toast.LENGTH_SHORT).show();
            break;
            
        case 4: // toast
        	
            Toast.makeText(connector.getContext(), msg.getData().getString("toast"),
                           Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
