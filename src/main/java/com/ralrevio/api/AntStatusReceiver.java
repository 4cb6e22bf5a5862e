/*
 * Reacts to ANT status broadcasts for enable, disable, reset and interface-claimed, keeping
 * antConnected, interfaceClaimed and resetPending in the shared AntConnector. When a connection
 * first comes up it resets the ANT system. Once the interface is held it starts message reception
 * and posts handler code 1, and on a claim failure it posts code 4.
 */
package com.ralrevio.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dsi.ant.exception.AntInterfaceException;

/*	 
* BroadcastReceiver for ANT broadcast status messages
* check value of intent.getAction() to determine action
**/
final class AntStatusReceiver extends BroadcastReceiver {

	private Context context;
	private AntConnector connection;
	
	AntStatusReceiver(AntConnector connection) {
		this.connection = connection;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean connectSuccess = false;
		this.context = context;
		String classEvent = "enter mAntStatusReceiver.onReceive: " + intent.getAction();
		
		String actionEvent = intent.getAction();
	
		// Only the first enable after a disconnect triggers a reset; repeated enable broadcasts
		// while antConnected is true do nothing.
		if(actionEvent.equals("com.dsi.ant.intent.action.ANT_ENABLED")) {	
		
			String enable_broadcast = "mAntStatusReceiver.onReceive ANT_ENABLED_ACTION " + intent.getAction();
			
			if(!connection.antConnected)
			{
				String antReset = "mAntStatusReceiver.onReceive ANT CONNECTED - RESETTING " + intent.getAction();
						
				connection.antConnected = true;
				
				//reset the ANT system; the resulting reset broadcast is suppressed
				try {
					// Set before the call so the reset broadcast that follows is swallowed once.
					// If ANTResetSystem throws, the flag is cleared and the state is left
					// disconnected so a later enable tries again.
					connection.resetPending = true;
					connection.antInterface.ANTResetSystem();
				} 
				catch (AntInterfaceException e) 
				{
					connection.resetPending = false;
					connection.antConnected = false;
				}		
			}
	
		} 
	
		else if 
		(actionEvent.equals("com.dsi.ant.intent.action.ANT_DISABLED")) 
		{						
			String enable_broadcast = "mAntStatusReceiver.onReceive ANT_DISABLED_ACTION " + intent.getAction();
			
			// Disable only clears the flag: no listener callback is posted, and the message
			// receiver stays registered.
			connection.antConnected = false;
		}
		else if 
		(actionEvent.equals("com.dsi.ant.intent.action.ANT_RESET")) 
		{		
			// resetPending is set just before this class calls ANTResetSystem, so the first reset
			// broadcast after that call is treated as self-caused and dropped; any other reset
			// reaches the listener as code 3.
			if(!connection.resetPending)
			{
				// 3: ANT reset
				connection.handler.sendMessage(connection.handler.obtainMessage(3, Integer.valueOf(0)));
			}
			else //suppress this particular reset
			{
				connection.resetPending = false;
			}
		} 
		else if 
			(actionEvent.equals("com.dsi.ant.intent.action.ANT_INTERFACE_CLAIMED_ACTION")) 
		{			
			
			String claim_broadcast = "mAntStatusReceiver.onReceive:  WAS INTERFACE CLAIMED BEFORE: " + connection.interfaceClaimed ;
			
			boolean claimBefore = connection.interfaceClaimed;
			try
			{
				connection.interfaceClaimed = connection.antInterface.hasClaimedInterface();
				String claim_broadcastNow = "mAntStatusReceiver.onReceive:  IS INTERFACE CLAIMED NOW: " + connection.interfaceClaimed ;
				
				
				// Going from false to true lets the connection proceed; going from true to false
				// tears the connector down, and teardownAnt then posts code 2.
				if(claimBefore != connection.interfaceClaimed)
				{
					if(connection.interfaceClaimed)
					{
						connectSuccess = true;
					}
					else //lost claim
					{
						connection.teardownAnt();
					}
				}
				else //claim status did not change
				{
						// If the state is unchanged and still unclaimed, this process tries the
						// claim once more; if it is unchanged and claimed, nothing happens and
						// connectSuccess stays false, so no code 1 is posted.
						if(!connection.interfaceClaimed) //still not claimed: try to claim
						{
							connection.antInterface.claimInterface();
							connection.interfaceClaimed = connection.antInterface.hasClaimedInterface();
							
							connectSuccess = connection.interfaceClaimed;
							String claim = "mAntStatusReceiver.onReceive: ANT Interface claimed after force: " + connection.interfaceClaimed;

							if(!connection.interfaceClaimed)
							{
								int acPid = intent.getIntExtra("com.dsi.ant.intent.ANT_INTERFACE_CLAIMED_PID", 0);
								int pid = android.os.Process.myPid();
								String antFail = "mAntStatusReceiver.onReceive: FAILED to claim ANT Interface after force, ANT_INTERFACE_CLAIMED_PID: " + acPid
								+ " current PID: " + pid;

								AntErrorInfo errorInfo = new AntErrorInfo(connection, WFHardwareConnectorTypes$WFAntError.WF_ANT_ERROR_CLAIM_FAILED);
								// 4: ANT error
								connection.handler.sendMessage(connection.handler.obtainMessage(4, errorInfo));	
							}
						}
				}
								
				if(connectSuccess)
				{
					// Runs the same reset-and-suppress sequence as the enable branch, but only if
					// ANT is not yet marked connected.
					if(!connection.antConnected)
					{
						String antReset = "mAntStatusReceiver.onReceive ANT CONNECTED - RESETTING " + intent.getAction();
						connection.antConnected = true;
						
						//reset the ANT system; the resulting reset broadcast is suppressed
						try {
							connection.resetPending = true;
							connection.antInterface.ANTResetSystem();
						} 
						catch (AntInterfaceException e) 
						{
							connection.resetPending = false;
						}		
					}
					
					// The filter comes from connectAnt; this flag stops a second registration when
					// claim broadcasts repeat, and teardownAnt unregisters the receiver and clears
					// the flag.
					if(!connection.messageReceiverRegistered)
					{
						context.registerReceiver(connection.messageReceiver, connection.messageFilter);
						connection.messageReceiverRegistered = true;
					}
					// 1: ANT connected
					connection.handler.sendMessage(connection.handler.obtainMessage(1, Integer.valueOf(0)));
				}
			}
			catch (AntInterfaceException e)
			{
				// If any interface call in this branch fails, including claimInterface or
				// hasClaimedInterface, the interface is marked unclaimed and CLAIM_FAILED is
				// posted.
				connection.interfaceClaimed = false;
				AntErrorInfo errorInfo = new AntErrorInfo(connection, WFHardwareConnectorTypes$WFAntError.WF_ANT_ERROR_CLAIM_FAILED);
				// 4: ANT error
				connection.handler.sendMessage(connection.handler.obtainMessage(4, errorInfo));
			}
		}
	}
}
