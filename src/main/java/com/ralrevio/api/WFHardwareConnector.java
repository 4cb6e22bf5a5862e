/*
 * Process-wide entry point that owns one ANT or Bluetooth connector, tracks the hardware state and
 * forwards events to one application callback. Connector events arrive through the two listener
 * interfaces. State changes and sensor events are posted to a handler that calls the callback on
 * its thread, while a self-reposting timer task raises the new-data signal. The state starts
 * DISABLED, becomes READY when the connector reports ANT connected, and moves between READY and
 * SUSPENDED through suspend and resume. The channel manager is created on the first ANT
 * connection, and a saved bundle is applied to it then or at once.
 */
package com.ralrevio.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.dsi.ant.AntInterface;
import com.ralrevio.api.comm.AntControllerListener;
import com.ralrevio.api.comm.ChannelManager;
import com.ralrevio.api.comm.WFConnectionParams;
import com.ralrevio.api.comm.WFSensorConnection;

public class WFHardwareConnector
  implements AntControllerListener, AntStateListener
{
  /**
   * Default sampling interval in milliseconds, the unit postDelayed expects.
   */
  public static final long WF_SENSOR_DEFAULT_SAMPLE_RATE = 500L;
  /**
   * Shared instance, replaced or created under instanceLock in getInstance and cleared by destroy.
   */
  private static WFHardwareConnector instance = null;
  private static Object instanceLock = new Object();
  /**
   * Created on the first ANT connection; until then the sensor methods return null or false.
   */
  ChannelManager antSensorManager;
  private Context appContext;
  private boolean bluetoothMode = false;
  WFHardwareConnector$Callback callback;
  /**
   * BluetoothConnector or AntConnector, chosen once in the constructor; null after destroy.
   */
  ConnectorBase connectionImpl;
  private WFDisplaySettings displaySettings;
  Handler handler;
  WFHardwareConnectorTypes$WFHardwareState hardwareState;
  /**
   * Bundle held by restoreInstanceState until a channel manager exists to apply it.
   */
  private Bundle savedState = null;
  private Runnable sampleTimerTask = new SampleTimerTask(this);
  /**
   * When true, the new-data signal is sent only while some sensor is active.
   */
  boolean sampleTimerDataCheck;
  long sampleRate = 500L;

  private WFHardwareConnector(Context context, WFHardwareConnector$Callback callback, boolean bluetooth)
  {
    // The handler binds to the calling thread's looper, so callbacks run on the thread that first
    // called getInstance.
    this.handler = new ConnectorHandler(this);
    this.callback = callback;
    this.appContext = context.getApplicationContext();
    this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_DISABLED;
    this.bluetoothMode = bluetooth;
    if (bluetooth)
      this.connectionImpl = new BluetoothConnector(this.appContext, this);
    else
      this.connectionImpl = new AntConnector(this.appContext, this);
    this.displaySettings = new WFDisplaySettings();
    this.sampleTimerDataCheck = false;
  }

  private void restartSampleTimer()
  {
    // Removing any pending run first keeps a single timer chain; otherwise each call would add
    // another chain and multiply the data signals.
    stopSampleTimer();
    this.handler.postDelayed(this.sampleTimerTask, this.sampleRate);
  }

  // reports new data to the callback, optionally only while a sensor is active
  static void notifyHasData(WFHardwareConnector connector)
  {
    // For example, with sampleTimerDataCheck true and no channel manager yet, nothing is sent even
    // when the connector has data.
    if ((connector.callback != null) && (connector.connectionImpl.hasData()) && ((!connector.sampleTimerDataCheck) || ((connector.antSensorManager != null) && (connector.antSensorManager.isAnySensorActive()))))
      connector.callback.hwConnHasData();
  }

  public static WFDisplaySettings activeSettings()
  {
    // Without an instance a fresh default object is returned, so changes made to it are not kept.
    return instance != null ? instance.getDisplaySettings() : new WFDisplaySettings();
  }

  private void stopSampleTimer()
  {
    this.handler.removeCallbacks(this.sampleTimerTask);
  }

  public static WFHardwareConnector getInstance(Context context, WFHardwareConnector$Callback callback)
  {
    // Defaults to ANT mode.
    return getInstance(context, callback, false);
  }

  /**
   * An existing instance in the other mode is destroyed and replaced. In ANT mode no instance is
   * made on a device without ANT support, so the result can be null. An existing instance keeps
   * its own callback; the one passed here is then not applied.
   */
  public static WFHardwareConnector getInstance(Context context, WFHardwareConnector$Callback callback, boolean bluetooth)
  {
    WFHardwareConnector connector;
    synchronized (instanceLock)
    {
      if ((instance != null) && (((bluetooth) && (!instance.bluetoothMode)) || ((!bluetooth) && (instance.bluetoothMode))))
      {
        instance.destroy();
        instance = null;
      }
      if ((instance == null) && ((bluetooth) || (AntInterface.hasAntSupport(context))))
        instance = new WFHardwareConnector(context, callback, bluetooth);
      connector = instance;
    }
    return connector;
  }

  public static boolean hasAntSupport(Context context)
  {
    return AntInterface.hasAntSupport(context);
  }

  public static void installAntService(Context context)
  {
    AntInterface.goToMarket(context);
  }

  @Override
  public void antControllerConnectedDevice(WFSensorConnection connection)
  {
    // Posting hands the connection to the handler's thread, where code 3 calls
    // hwConnConnectedSensor.
    this.handler.sendMessage(this.handler.obtainMessage(3, connection));
  }

  @Override
  public void antControllerDisconnectedDevice(WFSensorConnection connection)
  {
    this.handler.sendMessage(this.handler.obtainMessage(4, connection));
  }

  /**
   * Returns false without acting in Bluetooth mode or while SUSPENDED. A state message is sent
   * only when the state actually changes, so repeated failures do not repeat it.
   */
  public boolean connectAnt()
    throws WFAntNotSupportedException, WFAntServiceNotInstalledException
  {
    boolean connected = false;
    if (!this.bluetoothMode)
    {
      // Without ANT support the state drops to DISABLED before WFAntNotSupportedException is
      // thrown.
      if (!AntInterface.hasAntSupport(this.appContext))
      {
        if (this.hardwareState != WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_DISABLED)
        {
          this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_DISABLED;
          this.handler.sendMessage(this.handler.obtainMessage(1, Integer.valueOf(0)));
        }
        throw new WFAntNotSupportedException();
      }
      switch (this.hardwareState)
      {
      case WF_HARDWARE_STATE_SUSPENDED:
        break;
      default:
        try
        {
          connected = this.connectionImpl.connectAnt();
        }
        catch (WFAntServiceNotInstalledException e)
        {
          // A missing ANT service moves the state to SERVICE_NOT_INSTALLED, then the exception is
          // rethrown to the caller.
          if (this.hardwareState != WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_SERVICE_NOT_INSTALLED)
          {
            this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_SERVICE_NOT_INSTALLED;
            this.handler.sendMessage(this.handler.obtainMessage(1, Integer.valueOf(0)));
          }
          throw e;
        }
        break;
      }
    }
    return connected;
  }

  /**
   * Returns false in ANT mode or while SUSPENDED; otherwise the connector's own result is
   * returned.
   */
  public boolean connectBluetooth(String address)
  {
    boolean connected = false;
    if (this.bluetoothMode)
      switch (this.hardwareState)
      {
      case WF_HARDWARE_STATE_SUSPENDED:
        break;
      default:
        connected = this.connectionImpl.connectDevice(address);
        break;
      }
    return connected;
  }

  public void destroy()
  {
    try
    {
      stopSampleTimer();
      // The callback is cleared before teardown so that handler messages still queued reach
      // nobody.
      this.callback = null;
      this.connectionImpl.destroy();
      this.connectionImpl = null;
      if (this.antSensorManager != null)
      {
        this.antSensorManager.closeAllChannels();
        this.antSensorManager = null;
      }
      // Clearing the shared instance makes the next getInstance build a new connector.
      instance = null;
    }
    catch (Exception e)
    {
      // teardown errors are ignored
    }
  }

  public boolean forceAntConnection(String appName)
  {
    return this.connectionImpl.forceAntConnection(appName);
  }

  public WFHardwareConnectorTypes$WFHardwareState getCurrentState()
  {
    return this.hardwareState;
  }

  public WFDisplaySettings getDisplaySettings()
  {
    return this.displaySettings;
  }

  public long getSampleRate()
  {
    return this.sampleRate;
  }

  /**
   * Returns null until the channel manager exists.
   */
  public WFSensorConnection[] getSensorConnections(int sensorType)
  {
    WFSensorConnection[] connections = null;
    if (this.antSensorManager != null)
      connections = this.antSensorManager.getSensorConnections(sensorType);
    // builds a count message that is never used
    new StringBuilder("getSensorConnections count:").append(connections == null ? "0" : Integer.valueOf(connections.length)).toString();
    return connections;
  }

  /**
   * On each ANT connection: create the channel manager once and give it to the connector, apply
   * any held bundle and announce it with code 2, move to READY with code 1 if not there already,
   * then restart the data timer.
   */
  @Override
  public void hwControllerAntConnected()
  {
    if (this.antSensorManager == null)
    {
      IAntInterface antInterface = this.connectionImpl.getAntInterface();
      if (this.antSensorManager == null)
        this.antSensorManager = new ChannelManager(antInterface, this);
      this.connectionImpl.setSensorHost(this.antSensorManager);
    }
    if (this.savedState != null)
    {
      this.antSensorManager.restoreInstanceState(this.savedState);
      this.handler.sendMessage(this.handler.obtainMessage(2, Integer.valueOf(0)));
      // Dropping the bundle keeps a later reconnect from restoring it a second time.
      this.savedState = null;
    }
    if (this.hardwareState != WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_READY)
    {
      this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_READY;
      this.handler.sendMessage(this.handler.obtainMessage(1, Integer.valueOf(0)));
    }
    restartSampleTimer();
  }

  /**
   * Stops the data timer and moves to DISABLED, announcing only a real change of state.
   */
  @Override
  public void hwControllerAntDisconnected()
  {
    stopSampleTimer();
    if (this.hardwareState != WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_DISABLED)
    {
      this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_DISABLED;
      this.handler.sendMessage(this.handler.obtainMessage(1, Integer.valueOf(0)));
    }
  }

  @Override
  public void hwControllerAntError(WFHardwareConnectorTypes$WFAntError error)
  {
    if (this.callback != null)
      this.callback.hwConnAntError(error);
  }

  /**
   * Re-initialises channels on the existing manager; before the first ANT connection nothing
   * happens.
   */
  @Override
  public void hwControllerAntSystemReset()
  {
    if (this.antSensorManager != null)
      this.antSensorManager.initChannels();
  }

  public WFSensorConnection initSensorConnection(WFConnectionParams params)
  {
    // Returns null before the first ANT connection.
    return this.antSensorManager != null ? this.antSensorManager.connectSensor(params) : null;
  }

  /**
   * Returns true for any non-null bundle. Without a channel manager the bundle is held and applied
   * in hwControllerAntConnected; a null argument discards a held bundle.
   */
  public boolean restoreInstanceState(Bundle state)
  {
    boolean restored = state != null;
    this.savedState = state;
    if ((this.antSensorManager != null) && (this.savedState != null))
    {
      this.antSensorManager.restoreInstanceState(this.savedState);
      this.handler.sendMessage(this.handler.obtainMessage(2, Integer.valueOf(0)));
      this.savedState = null;
      restored = true;
    }
    return restored;
  }

  /**
   * Only from SUSPENDED: installs the new callback, goes READY and queues a state message, then a
   * connection-restored message. From any other state it returns false and keeps the old callback.
   */
  public boolean resume(WFHardwareConnector$Callback callback)
  {
    boolean resumed;
    if (this.hardwareState == WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_SUSPENDED)
      resumed = true;
    else
      resumed = false;
    if (resumed)
    {
      this.callback = callback;
      this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_READY;
      this.handler.sendMessage(this.handler.obtainMessage(1, Integer.valueOf(0)));
      this.handler.sendMessage(this.handler.obtainMessage(2, Integer.valueOf(0)));
    }
    return resumed;
  }

  /**
   * Returns false and writes nothing when no channel manager exists yet.
   */
  public boolean saveInstanceState(Bundle outState)
  {
    boolean saved = false;
    if (this.antSensorManager != null)
    {
      this.antSensorManager.saveInstanceState(outState);
      saved = true;
    }
    return saved;
  }

  public void setDisplaySettings(WFDisplaySettings settings)
  {
    // Stores the given object itself, not a copy, and activeSettings then returns that same
    // object.
    this.displaySettings = settings;
  }

  /**
   * Also starts the timer before ANT is connected, since restartSampleTimer posts unconditionally.
   */
  public void setSampleRate(long rate)
  {
    this.sampleRate = rate;
    restartSampleTimer();
  }

  public void setSampleTimerDataCheck(boolean dataCheck)
  {
    this.sampleTimerDataCheck = dataCheck;
  }

  /**
   * Only from READY: drops the application callback and the callbacks of the connections returned
   * for sensor type 0, then goes SUSPENDED. No state message reaches anyone because the callback
   * is already gone. The timer keeps running, but notifyHasData finds no callback, and both
   * connect methods return false until resume.
   */
  public boolean suspend()
  {
    boolean suspended;
    if (this.hardwareState == WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_READY)
      suspended = true;
    else
      suspended = false;
    if (suspended)
    {
      this.callback = null;
      WFSensorConnection[] connections = getSensorConnections(0);
      if (connections != null)
      {
        int k = connections.length;
        for (int m = 0; m < k; m++)
          connections[m].setCallback(null);
      }
      this.hardwareState = WFHardwareConnectorTypes$WFHardwareState.WF_HARDWARE_STATE_SUSPENDED;
    }
    return suspended;
  }
}
