/*
 * On a service connection, records whether the interface was already claimed, claims it, enables
 * ANT, and reports the result through the connector's handler as code 1 (connected) or code 4
 * (error). A disconnection clears the bound flag and calls the listener directly rather than going
 * through the handler.
 */
package com.ralrevio.api;

import com.dsi.ant.AntInterface.ServiceListener;
import com.dsi.ant.exception.AntInterfaceException;

//servicelistener for antinterface
final class AntServiceListener implements ServiceListener {
	
	private AntConnector connection;
	
	AntServiceListener(AntConnector connection) {
		this.connection = connection;
	}

	@Override
	public final void onServiceConnected() {
		
		// connectAnt calls this method directly when the service is already connected, so this
		// flag stops a second call from claiming again until onServiceDisconnected clears it.
		if(!connection.serviceBound)
		{
			connection.serviceBound = true;	
			
			//claim ANT right away for app
			boolean claimed = false;
			boolean antEnabled = false;
			boolean error = false;
			try
			{
				// Read before claiming: teardownAnt releases the interface only when this flag is
				// set, and the status receiver compares against it to spot claim changes.
				connection.interfaceClaimed = connection.antInterface.hasClaimedInterface();
				String claimStatus = "mAntServiceListener onServiceConnected() HAS PROCESS CLAIMED INTERFACE: " + connection.interfaceClaimed;
				if(connection.antInterface.claimInterface())
				{
					claimed = true;
					if(connection.ensureAntEnabled())
					{
						antEnabled = true;
					}
					else
					{
						antEnabled = false;
					}
				}
				else
				{
					claimed = false;
				}
			}
			catch(NullPointerException e)
			{	
				error = true;
			}
			catch (AntInterfaceException e)
			{	
				error = true;
			}
			if(claimed)
			{
				if(antEnabled)
				{
					// 1: ANT connected
					connection.handler.sendMessage(connection.handler.obtainMessage(1, Integer.valueOf(0)));
				}
				else //claimed but not enabled
				{
					AntErrorInfo errorInfo = new AntErrorInfo(connection, WFHardwareConnectorTypes$WFAntError.WF_ANT_ERROR_ENABLE_FAILED);
					// 4: ANT error
					connection.handler.sendMessage(connection.handler.obtainMessage(4, errorInfo));	
				}
			}
			else //not claimed
			{
				// An exception also leaves claimed false, but then no error is posted; only a
				// plain refusal from claimInterface reports CLAIM_FAILED.
				if(!error) //not claimed without an exception
				{
					AntErrorInfo errorInfo = new AntErrorInfo(connection, WFHardwareConnectorTypes$WFAntError.WF_ANT_ERROR_CLAIM_FAILED);
					connection.handler.sendMessage(connection.handler.obtainMessage(4, errorInfo));
				}
			}
		}
	}

	@Override
	public final void onServiceDisconnected() {
		connection.serviceBound = false;
		if(connection.getListener() != null)
			connection.getListener().hwControllerAntDisconnected();
	}
}
