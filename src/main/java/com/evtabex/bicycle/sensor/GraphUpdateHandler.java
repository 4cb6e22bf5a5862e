/*
 * Reacts to settings-change messages (what 0) for a BluetoothSensorManager: with auto-connect on
 * it asks the owner to connect to a paired strap, otherwise it stops the shared static connection.
 */
package com.evtabex.bicycle.sensor;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class GraphUpdateHandler extends Handler {
	
	final BluetoothSensorManager owner;
	
    GraphUpdateHandler(BluetoothSensorManager handler) {
    	owner = handler;
    }
    
	@Override
	public final void handleMessage(Message msg){

		switch(msg.what){
		case 0:

			// Settings changed: with auto-connect on, connect; otherwise
			// stop the current Bluetooth connection

			if (AppSettings.isAutoConnectAccessory()) {
				owner.updateGraph();
			} else if (BluetoothSensorManager.connection != null) {
				BluetoothSensorManager.connection.stop();
			}
			break;
		}
	}
}
