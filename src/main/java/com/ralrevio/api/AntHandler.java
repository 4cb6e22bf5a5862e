/*
 * Turns numbered ANT connection events, posted by the connector and its receivers, into listener
 * callbacks on this handler's thread: 1 connected, 2 disconnected, 3 reset and 4 error. Each case
 * skips the callback when no listener is set, and unknown codes are ignored.
 */
package com.ralrevio.api;

import android.os.Handler;
import android.os.Message;

/**
* Handler for ANT connection events.
*/
final class AntHandler extends Handler {
	private AntConnector connection;
	
	AntHandler(AntConnector connection) {
		this.connection = connection;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
			
		switch(msg.what)
		{
		case 1: // ANT connected
					
					if(connection.getListener() != null)
						connection.getListener().hwControllerAntConnected();
			
		break;
		
		case 2: // ANT disconnected
			
					if(connection.getListener() != null)
						connection.getListener().hwControllerAntDisconnected();
	
		break;
	
		case 3: // ANT reset
					
					if(connection.getListener() != null)
						connection.getListener().hwControllerAntSystemReset();
			
		break;
	
		case 4: // ANT error
						
					WFHardwareConnectorTypes$WFAntError error = WFHardwareConnectorTypes$WFAntError.WF_ANT_ERROR_UNSPECIFIED;
					// Code 4 expects an AntErrorInfo in obj, so posting any other object type
					// throws ClassCastException here, while a null obj falls back to the
					// unspecified error.
					AntErrorInfo errorInfo = (AntErrorInfo)msg.obj;

					if(errorInfo != null)
					{
						error = errorInfo.antError;
					}
					
					String classEvent = "mHandler.handleMessage: EVENT_ANT_ERROR" + " - " + error;
					
					if(connection.getListener() != null)
						connection.getListener().hwControllerAntError(error);
					
		break;
	
		default: break;
		}
	}
}
