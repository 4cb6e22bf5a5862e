/*
 * Owns the single ANT+ radio connection and its sensor connections, and acts as the
 * WFHardwareConnector callback. create builds the shared instance, which registers a Bluetooth
 * state receiver and, when auto-connect is on, starts the connector. Radio callbacks then move
 * antState, create the sensors on READY and call notifyListeners, which rebuilds the list of
 * connected sensors and posts a ConnectionSnapshot (what 65) to callbackHandler. restart tears the
 * connector down and posts a delayed start, while btState gates each hwConn* callback so it only
 * acts when btState is 0. Where two locks are needed, stateLock is taken before handlersLock or
 * the activeSensors monitor.
 */
package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.ralrevio.api.WFAntException;
import com.ralrevio.api.WFAntNotSupportedException;
import com.ralrevio.api.WFAntServiceNotInstalledException;
import com.ralrevio.api.WFDisplaySettings;
import com.ralrevio.api.WFHardwareConnector;
import com.ralrevio.api.WFHardwareConnector$Callback;
import com.ralrevio.api.WFHardwareConnectorTypes$WFAntError;
import com.ralrevio.api.WFHardwareConnectorTypes$WFHardwareState;
import com.ralrevio.api.comm.WFSensorConnection;
import com.ralrevio.api.comm.WFSensorConnection.WFSensorConnectionStatus;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AntSensorManager aggregates together operations needed to interface with ANT+ enabled devices
 * 
 */

public final class AntSensorManager implements WFHardwareConnector$Callback {
	/**
	 * Shared instance set by create and cleared by destroy; getInstance, isReady and notifyIfIdle
	 * read it.
	 */
	private static AntSensorManager instance = null;
	WFHardwareConnector antConnector;
	
	Context 	context;
	
	/**
	 * Handlers added by addListener, guarded by handlersLock and created on the first add; only
	 * the first one gets the what-0 message when handleStateEvent moves btState from 0 to 1.
	 */
	private ArrayList callbackHandlers;
    /**
     * Single receiver of ConnectionSnapshot messages, replaced by restart and cleared by
     * clearCallbackHandler; notifyListeners posts nothing while it is null.
     */
    private Handler callbackHandler;
    private HeartRateConnection heartRateSensor;
    private SpeedCadenceConnection speedSensor;
    private SpeedConnection cadenceSensor;
    private CadenceConnection powerSensor;
    private BikePowerConnection bikeSensor;
    private FootPodConnection deviceSensor;
    /**
     * isReady also requires a live connector and antState READY, so this flag alone does not mean
     * the radio is usable.
     */
    private boolean ready;
    Handler workHandler = new Handler();
    private BroadcastReceiver stateReceiver = null;
    Runnable restartTask = new ServiceStopRunnable(this);
    /**
     * 0 means idle, the only state in which radio callbacks act; event 1 moves it to 1 and event 2
     * back to 0. Guarded by stateLock.
     */
    private int btState = 0;
    private Object stateLock = new Object();
    private Object handlersLock = new Object();
    /**
     * Runs the ServiceStartRunnable that restart posts with a delay; destroy drops anything still
     * pending on it.
     */
    private Handler delayHandler = new Handler();
    /**
     * Connected sensors as last computed by notifyListeners; the list is also its own lock.
     */
    private List activeSensors;
    RadioState antState;

	/**
	 * The support check runs before any connection so SensorHelper reflects the device even when
	 * auto-connect is off, and startAntConnector updates it again. The receiver is registered on
	 * the application context, matching the unregister calls in create and destroy.
	 */
	private AntSensorManager(Context context) {
		this.context = context;
    	antState = RadioState.IDLE;
    	ready = false;
		SensorHelper.setWahooEnabled(WFHardwareConnector.hasAntSupport(this.context.getApplicationContext()));
		if (AppSettings.isAutoConnectAccessory()) {
			startAntConnector();
		}
	    activeSensors = new ArrayList();
	    
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		stateReceiver = new BluetoothStateReceiver(this);
		this.context.getApplicationContext().registerReceiver(stateReceiver, filter);
	    
	}

	/**
	 * Returns the existing instance without looking at context. On the first call it drops the new
	 * instance again, unregistering its receiver and returning null, when antState is
	 * NOT_SUPPORTED; on this path only startAntConnector sets that, so with auto-connect off
	 * antState stays IDLE and the instance is kept.
	 */
	public static AntSensorManager create(Context context) {
		
		if (instance == null) {
			
			instance = new AntSensorManager(context);
	
			// If Ant is not supported by the device, we're done
			if (instance.antState == RadioState.NOT_SUPPORTED) {
				
				instance.context.getApplicationContext().unregisterReceiver(instance.stateReceiver);
				instance = null;
				return null;
			}
		}
		return instance;
	}

	/**
	 * Small state machine over btState. Event 1 in state 0 moves to 1 and notifies a handler;
	 * event 2 in state 0 or 1 returns to 0 after the inner switch; any other btState ignores all
	 * events. Example: btState 0 with event 1 gives 1, and a later event 2 gives 0.
	 */
	private void handleStateEvent(final int event) {

		String msg;
		synchronized (stateLock) {
			
			msg = String.format("btStateMachine( state = %s, event = %s",
								Integer.toString(btState),
			    				Integer.toString(event));
			switch (btState) {
            
            case 0:

			    switch (event) {
			    
			    case 1:
                   	
            	    btState = 1;
            	    
            		synchronized(handlersLock) {
            			
            			if (callbackHandlers != null) {
            				
	            			Iterator iter = callbackHandlers.iterator ();					
	        				// if, not while: only the first handler in the list is notified.
	        				if (iter.hasNext ()) {
	        					
	        					Handler h = (Handler)iter.next();
	        					
	        					// Removing before sending keeps at most one pending what-0 message
	        					// on that handler.
	        					h.removeMessages (0);
	        					h.sendMessage(Message.obtain(h, 0));
	        				}
            			}
            		}
            		break;
			    }
			    break;
            
            case 1:
        	    break;

            default:
        	    return;
			}

			// Reached from states 0 and 1 alike, so event 2 resets to idle from either.
			switch (event) {

		    case 2:
            	
		         btState = 0; 
		         break;

			}
		}
	}
	
	static void startService(AntSensorManager manager) {
		manager.startAntConnector();
	}

	/**
	 * Bluetooth went off: the connector is rebuilt, and the start is posted again.
	 */
	static void stopService(AntSensorManager manager) {
		manager.restart(manager.callbackHandler);
	}

	/**
	 * False when there is no instance; otherwise true only after createSensors has run, with a
	 * connector present and antState READY.
	 */
	public static boolean isReady() {
		if (instance != null) {
			return instance.ready && instance.antConnector != null && instance.antState == RadioState.READY;
		} else {
			return false;
		}
	}

	/**
	 * Connects to the ANT radio and applies the display settings.
	 */
	void startAntConnector() {

		// Reset first so every exit path leaves a definite state: READY, one of the error states,
		// or IDLE when the hardware is not ready yet.
		antState = RadioState.IDLE;

		if (WFHardwareConnector.hasAntSupport(context.getApplicationContext())) {
			try {
				// This manager is passed as the callback, so the hwConn* methods below receive
				// this connector's events.
				antConnector = WFHardwareConnector.getInstance(context.getApplicationContext(), this);
				antConnector.connectAnt();
				antConnector.restoreInstanceState(null);

				WFDisplaySettings displaySettings = antConnector.getDisplaySettings();
				// Readings older than 5 seconds show as "--", metric units are used when the units
				// setting is 0, and the coasting timeout is 3 seconds.
				displaySettings.staleDataTimeout = 5.0f;
				displaySettings.staleDataString = "--";
				displaySettings.useMetricUnits = AppSettings.getUnitsSystem() == 0;
				displaySettings.bikeWheelCircumference = AppSettings.getWheelCircumference();
				displaySettings.bikeCoastingTimeout = 3.0f;
				antConnector.setDisplaySettings(displaySettings);

				// When the radio is already ready the sensors are created here; otherwise
				// hwConnStateChanged creates them on the later move into READY.
				if (antConnector.getCurrentState() == WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_READY) {
					antState = RadioState.READY;
					createSensors();
				}
			} catch (WFAntNotSupportedException e) {
				// Failures map to states: ANT not supported, radio service not installed, or ERROR
				// for any other exception.
				antState = RadioState.NOT_SUPPORTED;
				e.toString();
			} catch (WFAntServiceNotInstalledException e) {
				e.toString();
				antState = RadioState.NO_RADIO_LIB;
			} catch (WFAntException e) {
				e.toString();
				antState = RadioState.ERROR;
			} catch (Exception e) {
				e.toString();
				antState = RadioState.ERROR;
			}
		} else {
			antState = RadioState.NOT_SUPPORTED;
		}

		// Any state except NOT_SUPPORTED, errors included, keeps SensorHelper enabled.
		SensorHelper.setWahooEnabled(antState != RadioState.NOT_SUPPORTED);
	}

	private boolean isIdle() {
		
		boolean result = false;
		synchronized (stateLock) {

			if (btState == 0) {
				result =  true;
			}
		}
		
		return result;
	}

	/**
	 * Rebuilds activeSensors under its own lock; outside READY the list stays empty, but a
	 * snapshot carrying the state is still posted. A connected speedSensor excludes powerSensor
	 * and cadenceSensor, while heartRateSensor is independent. Example: speedSensor, powerSensor
	 * and heartRateSensor all connected gives [speedSensor, heartRateSensor].
	 */
	final void notifyListeners() {
		
		synchronized(activeSensors) {
			activeSensors.clear();

			if (antState == RadioState.READY) {
				
				boolean cadenceFound = false;
				
				if (speedSensor != null && 
						speedSensor.getConnectionStatus() == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
	    			
	    			activeSensors.add(speedSensor);
	    			cadenceFound = true;
	    		}
				
				if (!cadenceFound && powerSensor != null && 
						powerSensor.getConnectionStatus() == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
					
					activeSensors.add(powerSensor);
				}

				if (!cadenceFound && cadenceSensor != null && 
						cadenceSensor.getConnectionStatus() == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
					
					activeSensors.add(cadenceSensor);
				}

				if (heartRateSensor != null && 
						heartRateSensor.getConnectionStatus() == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
					
					activeSensors.add(heartRateSensor);
				}			
			}

			if (callbackHandler != null) {
				
				String msg = String.format("callback() - mState = %s", antState.toString());
				
				// Copied so later rebuilds of activeSensors do not change the list already sent.
				ArrayList sensors = new ArrayList(activeSensors);
				
				ConnectionSnapshot snapshot = new ConnectionSnapshot(antState, sensors);

		        // Skips sending once the handler's looper thread has ended; the return also
		        // releases the activeSensors lock.
		        if (!callbackHandler.getLooper().getThread().isAlive()) {
					return;
				}
		        
		        Message message = Message.obtain(callbackHandler, 65);
		        message.obj = new EndoEvent(65, snapshot);
		        GraphUiHelper.sendHandlerMessage(callbackHandler, 
				    				             65, message);
			}	
		}
	}
	
	/**
	 * bikeSensor and deviceSensor are not created here, so restart's null checks skip them. ready
	 * is set first, so sensors without a paired device start an open search.
	 */
	final void createSensors() {

		ready = true;

	    // Each call replaces the four connections with new objects on the current antConnector;
	    // restart disconnects the old ones before the connector is rebuilt.
	    heartRateSensor = new HeartRateConnection(antConnector);
	    speedSensor = new SpeedCadenceConnection(antConnector);
	    cadenceSensor = new SpeedConnection(antConnector);
        powerSensor = new CadenceConnection(antConnector);
	}

	/**
	 * The same handler can be added twice, and removeListener drops one occurrence per call.
	 */
	public final void addListener(Handler callback) {

		synchronized(handlersLock) {
			
			if (callbackHandlers == null) {
				
				callbackHandlers = new ArrayList();
			}
			
			callbackHandlers.add(callback);
		}
	}
	
	/**
	 * Order matters: sensors are disconnected while their connector still exists, the connector is
	 * destroyed, btState returns to idle, and only then is a new start posted 500 ms later. The
	 * sensor fields keep their old objects until createSensors runs again. A null argument
	 * silences notifyListeners.
	 */
	public final void restart(Handler callback) {

		callbackHandler = callback;
				
		if (antConnector != null) {
			
			if (heartRateSensor != null) {
				
				heartRateSensor.disconnect();
			}
			
			if (speedSensor != null) {
				
				speedSensor.disconnect();
			}
			
			if (cadenceSensor != null) {
				
				cadenceSensor.disconnect();
			}

			if (powerSensor != null) {
				
				powerSensor.disconnect();
			}

			if (bikeSensor != null) {
				
				bikeSensor.disconnect();
			}

			if (deviceSensor != null) {
				
				deviceSensor.disconnect();
			}
			
			synchronized (activeSensors) {
				
				activeSensors.clear();
			}
		}
		
		if (antConnector != null) {
			
	        antConnector.destroy();
	        antConnector  = null;
		}

		// Event 2 puts btState back to 0 so callbacks from the new connector are handled.
		handleStateEvent(2);
		
        delayHandler.postDelayed(new ServiceStartRunnable(this), 500);
	}

	/**
	 * Pending what-0 messages are dropped from the handler before it is removed; a null handler is
	 * ignored.
	 */
	public final void removeListener(Handler callback) {
		
		synchronized(handlersLock) {
			
			if (callbackHandlers != null && callback != null) {
				
				callback.removeMessages(0);
				callbackHandlers.remove(callback);
			}
		}
	}

	public final void clearCallbackHandler() {
		
		callbackHandler = null;
	}
	 
	/**
	 * Pending delayed starts and the restart task are cancelled first so none runs after teardown.
	 * Only the four sensors from createSensors are disconnected, and any exception there is
	 * swallowed so the instance is still cleared and the receiver unregistered.
	 */
	public final void destroy() {
		
		delayHandler.removeCallbacksAndMessages(null);
		workHandler.removeCallbacks(restartTask);
		try {
			if (heartRateSensor != null) { heartRateSensor.disconnect(); }
			if (speedSensor != null) { speedSensor.disconnect(); }
			if (cadenceSensor != null) { cadenceSensor.disconnect(); }
			if (powerSensor != null) { powerSensor.disconnect(); }
			if (antConnector != null) {
		        antConnector.destroy();
		        antConnector  = null;
			}
			
		} catch(Exception e) {
			String msg = "Exception in onDestroy: " + e.getMessage();
		}
		
		instance = null;
					
		context.getApplicationContext().unregisterReceiver(stateReceiver);
		stateReceiver = null;
	}
	
	public final List getActiveSensors() {
		
		synchronized(activeSensors) {
			
			return new ArrayList(activeSensors);
		}
	}
	
	/**
	 * True only when btState is 0, antState is READY and the last list built by notifyListeners is
	 * non-empty.
	 */
	public final boolean hasActiveSensors() {
		
		boolean result = false;
		synchronized (stateLock) {

			if (btState == 0) {
				synchronized(activeSensors) {
					result =  (antState == RadioState.READY) && !activeSensors.isEmpty();
				}
			}
		}
		
		return result;
	}
	
	public static AntSensorManager getInstance() {
		
		return instance;
	}
	
	/**
	 * Lets outside code trigger a snapshot, but only while btState is idle.
	 */
	public static void notifyIfIdle() {
		
		if (instance != null && instance.isIdle()) {
			
			instance.notifyListeners();
		}
	}
	
	/* Callback handlers */

	@Override
	public final void hwConnAntError(WFHardwareConnectorTypes$WFAntError error) {
		
		String msg = String.format("hwConnAntError( error = %s )", error.toString());
		
		// Errors are ignored while btState is not 0; error codes other than a failed claim just
		// produce a snapshot.
		if (isIdle()) {

			// A failed claim forces the connection under the app name and marks the radio in use.
			switch (error) {
			
			case WF_ANT_ERROR_CLAIM_FAILED:
				antConnector.forceAntConnection(context.getResources().getString(R.string.app_name));
				antState = RadioState.RADIO_IN_USE;
				break;
			}

			notifyListeners();
		}
	}

	@Override
	public final void hwConnConnectedSensor(WFSensorConnection connection) {
		
		if (isIdle()) {

			notifyListeners();
		}
	}

	@Override
	public final void hwConnConnectionRestored() {
		
		if (isIdle()) {
			
			// Relies on createSensors having run, since these four fields are set only there.
			heartRateSensor.findSensorConnections();
			speedSensor.findSensorConnections();
			cadenceSensor.findSensorConnections();
			powerSensor.findSensorConnections();
		}
	}

	@Override
	public final void hwConnDisconnectedSensor(WFSensorConnection connection) {
		
		if (isIdle()) {

			notifyListeners();
		}
	}

	@Override
	public final void hwConnHasData() {
		if (isIdle()) {

			// Same precondition as hwConnConnectionRestored: all four sensor objects must exist.
			heartRateSensor.updateHeartRate();
			speedSensor.updateSpeedCadence();
			cadenceSensor.release();
			powerSensor.release();
		}
	}

	@Override
	public final void hwConnStateChanged(WFHardwareConnectorTypes$WFHardwareState state) {
		
		String msg = String.format("hwConnStateChanged( state = %s )",
				state.toString());
		
		if (isIdle()) {
            
			// Sensors are created only on the transition into READY.
			switch (state) {
			case WF_HARDWARE_STATE_DISABLED:

				// DISABLED splits on hardware support: a supported radio that is off becomes
				// DISABLED, otherwise NOT_SUPPORTED.
				if (WFHardwareConnector.hasAntSupport(context
						.getApplicationContext())) {
					antState = RadioState.DISABLED;

				} else {
					antState = RadioState.NOT_SUPPORTED;

				}
				break;

			case WF_HARDWARE_STATE_SERVICE_NOT_INSTALLED:

				antState = RadioState.NO_RADIO_LIB;
				break;

			case WF_HARDWARE_STATE_SUSPENDED:

				antState = RadioState.SUSPENDED;
				break;

			// Every hardware state not listed above, not just the ready one, maps to READY.
			default:

				if (antState != RadioState.READY) {

					antState = RadioState.READY;
					createSensors();
				}
				break;
			}
			// Every handled change ends with a snapshot to the listener.
			notifyListeners();
		}
	}

}
