package com.ralrevio.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.dsi.ant.AntInterface;
import com.dsi.ant.AntInterface.ServiceListener;
import com.dsi.ant.exception.AntInterfaceException;

/**
 * Establishes a connection to the Ant hardware.  Receives incoming messages
 * from Ant Radio Service.
 */

public final class AntConnector extends ConnectorBase {
	
	/**
	 * Static, so one interface is shared by every AntConnector; connectAnt creates it and
	 * teardownAnt sets it back to null.
	 */
	static AntInterface antInterface;

	/**
	 * Set by AntServiceListener when the service connects and cleared when it disconnects;
	 * ensureAntEnabled does nothing while it is false.
	 */
	boolean serviceBound = false;
	/**
	 * Set just before this code requests a system reset, so AntStatusReceiver swallows the
	 * ANT_RESET broadcast that follows instead of reporting it.
	 */
	boolean resetPending = false;

	private IntentFilter statusFilter;
	IntentFilter messageFilter;

	private ServiceListener serviceListener = new AntServiceListener(this);
	/*
	* Handler for ANT connection events
	**/
	Handler handler = new AntHandler(this);
	
	
	/*
	* BroadcastReceiver for ANT broadcast status messages
	* check value of intent.getAction() to determine action
	**/
	private final BroadcastReceiver statusReceiver = new AntStatusReceiver(this);
	
	
	/*	 
	* BroadcastReceiver for ANT broadcast messages
	* for RX messages, receives the message bytes
	**/
	final BroadcastReceiver messageReceiver = new AntMessageReceiver(this);


	/**
	 * True once ANT is enabled or the interface is claimed; hasData reports this flag.
	 */
	boolean antConnected = false;
	/**
	 * Last known claim state; teardownAnt releases the interface only when it is set.
	 */
	boolean interfaceClaimed = false;

	private boolean initialized = false;
	private boolean receiverRegistered = false;
	boolean messageReceiverRegistered = false;

	
	AntConnector(Context context, AntStateListener listener) {
		super(context, listener);
	}

	/**
	 * True only when the service is bound and enable() did not throw. It does not wait for the
	 * ANT_ENABLED broadcast, and exceptions are reported as false.
	 */
	final boolean ensureAntEnabled(){
		boolean antEnabled = false;
		
			if(serviceBound)
			{
				try {
					//enable ANT if it is not enabled yet
					if(!antInterface.isEnabled()) {
						antInterface.enable();
					}
					antEnabled = true;
				} catch (AntInterfaceException e) {}
			}
	
		return antEnabled;
	}
	
	
	@Override
	final IAntInterface getAntInterface() {
		return (IAntInterface) AntConnector.antInterface;
	}


	@Override
	final boolean hasData() {
		return antConnected;
	}
	
	
	/**
	 * Requests a forced claim of the ANT interface.
	 */
	@Override
	final boolean forceAntConnection(String type) {
		
		String classEvent = "forceAntConnection: "
				+ " " + type;
		// Success means only that the request did not throw.
		boolean success = false;
		
		try {
			antInterface.requestForceClaimInterface(type);
			success = true;
		} catch (AntInterfaceException e) {}
		
		return success;
	}
	
	
	/**
	 * Starts the connection to the ANT radio service.
	 * Returns false if it was already started.
	 */
	
	@Override
	final boolean connectAnt() throws WFAntServiceNotInstalledException {
		
		// if already initialized, do not reenter
		boolean retVal = !initialized;	
		// A second call before teardownAnt returns false and leaves the interface and receivers as
		// they are.
		if(retVal)
		{
			// Initialize the service
			antInterface  = new AntInterface();
			antInterface.initService(getContext(), serviceListener);

			if(antInterface == null) throw new WFAntServiceNotInstalledException();
			
			initialized = true;

			// Create a broadcast status filter.
			statusFilter = new IntentFilter();
			statusFilter.addAction("com.dsi.ant.intent.action.ANT_ENABLED");
			statusFilter.addAction("com.dsi.ant.intent.action.ANT_DISABLED");
			statusFilter.addAction("com.dsi.ant.intent.action.ANT_RESET");
			statusFilter.addAction("com.dsi.ant.intent.action.ANT_INTERFACE_CLAIMED_ACTION");

			// Create a broadcast message filter.
			messageFilter = new IntentFilter();
			// This filter is registered only once the interface is claimed, in AntStatusReceiver,
			// so RX messages flow only while this process holds ANT.
			messageFilter.addAction("com.dsi.ant.intent.action.ANT_RX_MESSAGE_ACTION");

			getContext().registerReceiver(statusReceiver, statusFilter);
			receiverRegistered = true;

			// Covers a service that is already connected by calling the listener directly; the
			// serviceBound check in onServiceConnected turns a second call into a no-op.
			if(antInterface.isServiceConnected())
			{
				serviceListener.onServiceConnected();
			}
		}
		return retVal;
	}
	
	@Override
	final void destroy() {
		teardownAnt();
	}

	/**
	 * Releases the ANT interface and service and stops processing ANT broadcast messages.
	 */
	final boolean teardownAnt() {

		// Not initialized, nothing to tear down
		boolean retVal = initialized;
		// Receivers are unregistered first, so no broadcast reaches them while the interface is
		// released and set to null.
		if(retVal)
		{
			try
			{
				if (messageReceiverRegistered) {
					getContext().unregisterReceiver(messageReceiver);
					messageReceiverRegistered = false;
				}
				if (receiverRegistered) {
					getContext().unregisterReceiver(statusReceiver);
					receiverRegistered = false;
				}
				
				antConnected = false;
				
				// Only a claim this process holds is released.
				if(interfaceClaimed)
					antInterface.releaseInterface();
				antInterface.stopRequestForceClaimInterface();
				antInterface.releaseService();
				antInterface = null;
				initialized = false;

				serviceBound= false;
				messageFilter = null;
				statusFilter = null;
			}
			catch (Exception e)
			{
				// Steps after the failing one are skipped, but the disconnect event below is still
				// sent.
				retVal = false;
			}
			// 2: ANT disconnected
			handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(0)));
		}
		
		// False when nothing was initialized or a step threw.
		return retVal;
	}
}
