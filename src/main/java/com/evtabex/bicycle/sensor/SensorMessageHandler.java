/*
 * Decodes messages from the Bluetooth connector for a BluetoothSensorManager. what 2 carries raw
 * bytes with their count in arg1, which the current sensor parses; the result is copied into
 * owner.status, sent to the service and dispatched as event 0. what 4 stores the device name, and
 * what 1 applies the connection state in arg1, dispatches event 50 and pings uiHandler with
 * message 1 under owner.lock.
 */
package com.evtabex.bicycle.sensor;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;

final class SensorMessageHandler extends Handler {
	
	final BluetoothSensorManager owner; 
	
	SensorMessageHandler(BluetoothSensorManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        
		switch (msg.what) {
        
        // Sensor data
        case 2:

    		if (owner.sensor == null)
    			return;
    		
    		owner.sensor.onData((byte[]) msg.obj, msg.arg1);
    		
    		owner.sensor.data.battery = owner.sensor.state;
    		owner.sensor.data.currentValue = (int) owner.sensor.heartRate;
            
    		// A true connected flag is treated as a lost link: status then shows value 0 and keeps
    		// its previous battery level.
    		if (owner.sensor.connected) {
    			owner.sensor.data.connStatus = ConnectionStatus.CONNECTION_LOST;
    		} else {
    			owner.sensor.data.connStatus = ConnectionStatus.CONNECTED;
    		}

    		SensorStatus sensorData = owner.sensor.data;
    		
    		if (!owner.sensor.connected) {

    			owner.status.currentValue = sensorData.currentValue;
    			owner.status.battery = sensorData.battery;
    		} else {
    			
    			owner.status.currentValue = 0;
    		}
    			
    		// Readings above 240 are neither recorded nor dispatched.
    		if (owner.status.currentValue <= 240) {
    			
    			// record to graph
    			owner.service.onFitnessData(owner.status);

    			// Send status update
    			WorkoutService.dispatchEvent(new EndoEvent(0, owner.status));
    		}
    		break;
        
        // Device name
        case 4:
        	
        	if ((msg.getData().getString("device_name") != null))
        		owner.deviceName = msg.getData().getString("device_name");
	    	  break;
	    	  
        // Connection state change
        case 1:

            switch (msg.arg1) {
            
            // Connected
            case 3:

    			owner.status.connStatus = ConnectionStatus.CONNECTED;
    			owner.status.currentValue = 0;
    			
    			// Relies on owner.sensor having been set by updateGraph before the connect began.
    			owner.deviceName = owner.sensor.device.getName();
    			
    			WorkoutService.dispatchEvent(new EndoEvent(50, owner.status));

        		synchronized(owner.lock) {
        			
        			if(owner.uiHandler != null)
                        owner.uiHandler.sendEmptyMessage(1);
        		}
        		
    			break;
    			
            // Connecting
            case 2:

    			owner.status.connStatus = ConnectionStatus.CONNECTING;
    			owner.status.currentValue = 0;

    			WorkoutService.dispatchEvent(new EndoEvent(50, owner.status));
        		
        		synchronized(owner.lock) {
        			
        			if(owner.uiHandler != null)
                        owner.uiHandler.sendEmptyMessage(1);
        		}
        		
        		break;
        		
            // Failed, lost or no connection
            case 5:
            	
            case 4:
            	
            // All three cases share one branch that sets the matching status, zeroes the value,
            // clears the name and records it, so the graph receives a 0 reading.
            case 0:

                if (msg.arg1 == 5)
                	owner.status.connStatus = ConnectionStatus.CONNECTION_FAILED;
                else if (msg.arg1 == 4)
                	owner.status.connStatus = ConnectionStatus.CONNECTION_LOST;
                else if (msg.arg1 == 0)
                	owner.status.connStatus = ConnectionStatus.NONE;

    			owner.status.currentValue = 0;
    			owner.deviceName = null;
    			
    			owner.service.onFitnessData(owner.status);
    			
        		synchronized(owner.lock) {
        			
        			if(owner.uiHandler != null)
                        owner.uiHandler.sendEmptyMessage(1);
        		}
        		
    			WorkoutService.dispatchEvent(new EndoEvent(50, owner.status));

            break;
            }
            break;
		}
	}
}
