/*
 * Interface an application implements to hear connector state changes, restored connections,
 * sensors connecting and disconnecting, ANT errors and the periodic new-data signal.
 */
package com.ralrevio.api;

import com.ralrevio.api.comm.WFSensorConnection;

public abstract interface WFHardwareConnector$Callback
{
  public abstract void hwConnAntError(WFHardwareConnectorTypes$WFAntError antError);

  public abstract void hwConnConnectedSensor(WFSensorConnection connection);

  public abstract void hwConnConnectionRestored();

  public abstract void hwConnDisconnectedSensor(WFSensorConnection connection);

  public abstract void hwConnHasData();

  public abstract void hwConnStateChanged(WFHardwareConnectorTypes$WFHardwareState state);
}
