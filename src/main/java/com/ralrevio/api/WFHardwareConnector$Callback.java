package com.ralrevio.api;

import com.ralrevio.api.comm.WFSensorConnection;

/**
 * Application callbacks. hwConnAntError is called directly on the reporting thread, and all the
 * others arrive through the connector's handler.
 */
public abstract interface WFHardwareConnector$Callback
{
  public abstract void hwConnAntError(WFHardwareConnectorTypes$WFAntError paramWFAntError);

  public abstract void hwConnConnectedSensor(WFSensorConnection paramWFSensorConnection);

  public abstract void hwConnConnectionRestored();

  public abstract void hwConnDisconnectedSensor(WFSensorConnection paramWFSensorConnection);

  public abstract void hwConnHasData();

  public abstract void hwConnStateChanged(WFHardwareConnectorTypes$WFHardwareState paramWFHardwareState);
}
