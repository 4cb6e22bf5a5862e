/*
 * Manages one Bluetooth heart rate strap connection for WorkoutService. updateGraph finds a paired
 * strap through BluetoothHeartRateSensor.findSensor and opens a BluetoothConnector that reports to
 * SensorMessageHandler, which fills status; GraphUpdateHandler repeats the connect when settings
 * change. connect and onActivityResult take the user through enabling Bluetooth (request 2) and
 * pairing (request 6), reporting the outcome once to a ConnectListener. recordSample folds the
 * workout's heart rate into a running average and peak.
 */
package com.evtabex.bicycle.sensor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * BluetoothSensorManager aggregates together operations needed to interface with a Bluetooth device
 * 
 */

public final class BluetoothSensorManager {
	private static BluetoothSensorManager instance = null;
	
	private BluetoothAdapterHelper adapterHelper = null;
	/**
	 * Static, so it is shared by every instance create builds; GraphUpdateHandler stops it
	 * directly.
	 */
	static BluetoothConnector connection = null;
	String deviceName = null;
	private ConnectListener connectListener;
	
	private final Handler messageHandler = new SensorMessageHandler(this);
	
	/**
	 * Count and sum of accepted samples for the running average; resetStats clears both.
	 */
	private long sampleCount = 0;
	private long heartRateSum = 0;
	private Handler graphHandler;
	Handler uiHandler;
	
	BluetoothHeartRateSensor sensor = null;
	SensorStatus status;    /**< The current state of the sensors for this user. */
	private final BroadcastReceiver stateReceiver;
    Object lock = new Object();
    WorkoutService service; 
	
	/**
	 * updateGraph runs before graphHandler exists, so an auto-connect attempt happens during
	 * construction; the settings handler is registered only if AppSettings has an instance.
	 */
	private BluetoothSensorManager(WorkoutService context) {
		service = context;
		status = new SensorStatus();
		status.connStatus = ConnectionStatus.NONE;
		status.battery = BatteryLevel.NO_BATTERY_DATA;

		stateReceiver = new SensorBluetoothReceiver(this);
		adapterHelper = BluetoothAdapterHelper.getInstance();
		
		updateGraph();
		
	    if(graphHandler == null) {
	    	graphHandler = new GraphUpdateHandler(this);
	    }
		if(AppSettings.getInstance() != null) {
			    AppSettings.addHandler(graphHandler);
		}
		service.registerReceiver(stateReceiver,  new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null, null);
	}

	/**
	 * Returns null when no Bluetooth adapter helper exists; otherwise it builds a new instance on
	 * each call and replaces the shared one.
	 */
	public static BluetoothSensorManager create(WorkoutService context) {
		if (BluetoothAdapterHelper.getInstance() == null) {
			return null;
		} else {
			instance = new BluetoothSensorManager(context);
			return instance;
		}
	}

	public static String getDeviceName() {
		if (instance == null || instance.deviceName == null)
			return null;
		else 
			return instance.deviceName;
	}
	
	/**
	 * Returns true only when it launched an activity whose result comes back through
	 * onActivityResult: request 2 to turn Bluetooth on, or 6 to open Bluetooth settings when no
	 * strap is paired. With Bluetooth on and a strap paired it connects through updateGraph and
	 * returns false; security or missing-activity errors also give false.
	 */
	private static boolean ensureBluetoothEnabled(Activity callerContext) {
		
		if (instance == null)
			return false;

		boolean enablingBt = false;
		
		try {
			if (!instance.adapterHelper.isEnabled()) {
            
				callerContext.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 
						                             2);
				enablingBt = true;
			} else {
				
				BluetoothHeartRateSensor hr = BluetoothHeartRateSensor.findSensor();
				
				if (hr == null) {
					// No paired Bluetooth hr strap, redirect to
					// Bluetooth settings so that user can pair
					callerContext.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), 
							                             6);
					enablingBt = true;
				} else {
					instance.updateGraph();
				}
			}
		} catch (SecurityException e) {
			// Bluetooth access denied, nothing was launched
		} catch (ActivityNotFoundException e) {
			// The requested activity is not available, nothing was launched
		}
		
		return enablingBt;
	}

	/**
	 * The listener is stored only when an activity was launched; when this returns false it is not
	 * called for this attempt.
	 */
	public static boolean connect(Activity callerContext, ConnectListener listener) {
		
		if (instance == null)
			return false;

		boolean enablingBt = ensureBluetoothEnabled(callerContext);
		
		if (enablingBt) {
		
			// Set the listener so it can be informed of the result
			// of the launched activity
		
			instance.connectListener = listener;
		}

		return enablingBt;
	}

	public static BluetoothSensorManager getInstance() {
		return instance;
	}
	
	public final void onActivityResult(Activity activity, int requestCode, int resultCode) {
        
		switch(requestCode) {

		//
		// Bluetooth enabling
		//
		case 2 :
			if (resultCode == Activity.RESULT_OK) {
				
				// Bluetooth adapter has been turned on. Check whether we have
				// a paired sensor or whether we need to jump into 
				// Bluetooth settings so that user can pair a sensor

				if (!ensureBluetoothEnabled(activity)  && connectListener != null) {
					connectListener.onConnectResult(true);
					connectListener = null;
				}
			} else {
				if (connectListener != null) {
					connectListener.onConnectResult(false);
					connectListener = null;
				}
			}
	        break;
	        
		//
		// Returning from Bluetooth settings
		//
		case 6: {
			
			BluetoothHeartRateSensor hrSensor = BluetoothHeartRateSensor.findSensor();
			String btDeviceName = null;
			if (hrSensor != null) {
				if (hrSensor.device != null) {
					btDeviceName = hrSensor.device.getName();
				} 
				if (instance != null) {
					instance.deviceName = btDeviceName;
				}
				
			} else {
				GraphUiHelper.showToastRes(activity, R.string.strNoHrFound, false);
			}
			
			// Retries the auto-connect with whatever strap is paired now, before the result is
			// reported.
			updateGraph();

			if (connectListener != null) {
				connectListener.onConnectResult(hrSensor != null);
				connectListener = null;
			}

		} break;

		default:
			break;

		}
	}
	
	public final void setUiHandler(Handler handler) {
		synchronized(lock) {
		uiHandler = handler;
		}
	}
	
	/*
	 * Reset statistics
	 */
	public final void resetStats() {
		sampleCount = 0;
		heartRateSum = 0;
	}

	public final void updateGraph() {

		// With auto-connect on and Bluetooth enabled, connect to the paired strap
		synchronized (this) {
			if (adapterHelper != null) {
				// Skipped while already connected, so repeated settings messages do not restart a
				// live connection; an older connection is stopped before it is replaced.
				if (adapterHelper.isEnabled() && AppSettings.isAutoConnectAccessory() && !isConnected()) {
					sensor = BluetoothHeartRateSensor.findSensor();
					if (sensor != null) {
						if (connection != null) {
							connection.stop();
						}
						connection = new BluetoothConnector(messageHandler);
						connection.connect(sensor.device);
					}
				} 
			} 
		}
	}
	
	public final void disconnect() {
		synchronized (this) {
			if (connection != null) {
				connection.stop();
				connection = null;
				deviceName = null;
			} 
		}
	}
	
	public final void release() {
		if(BluetoothSensorManager.getInstance() != null) {
            BluetoothSensorManager ble =  BluetoothSensorManager.getInstance();
            if(AppSettings.getInstance() != null && ble.graphHandler != null) {
    		    AppSettings.removeHandler(ble.graphHandler);
            }	
		}
		// The receiver is unregistered without a check, so release must run once per constructed
		// instance.
		service.unregisterReceiver(stateReceiver);
		
		if (connection != null) {
			
			connection.stop();
			connection = null;
		}
		instance = null;
	}
	
	public final void clearUiHandler() {
		synchronized(lock) {
		uiHandler = null;
		}
	}
	
	public final void recordSample() {

		Workout workout = service.workout;
		
			// Only 30 to 240 bpm inclusive counts. The average uses integer division and rawValue
			// keeps the peak: samples 100, 120 and 131 give sum 351, count 3, average 117 and peak
			// 131.
			if (workout.fitnessData.currentValue >= 30
					&& workout.fitnessData.currentValue <= 240) {
				sampleCount++;
				heartRateSum += workout.fitnessData.currentValue;
				workout.fitnessData.averageValue = (int) (heartRateSum / sampleCount);
				if (workout.fitnessData.currentValue > workout.fitnessData.rawValue)
					workout.fitnessData.rawValue = workout.fitnessData.currentValue;
			}
		}
	
	public static boolean isConnected() {
		// state 3: connected
	    return (instance != null && connection != null && connection.getState() == 3);
	}	
}
