/*
 * Delivers connector events to the application callback on the handler's thread. Message codes 1
 * to 4 mean state changed, connection restored, sensor connected and sensor disconnected. The last
 * two carry the sensor connection in msg.obj.
 */
package com.ralrevio.api;

import android.os.Handler;
import android.os.Message;

import com.ralrevio.api.comm.WFSensorConnection;

final class ConnectorHandler extends Handler
{
  private WFHardwareConnector connector;

  ConnectorHandler(WFHardwareConnector connector)
  {
    this.connector = connector;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Code 1 reports the connector's state as it is when handled, not when sent; the Integer
    // payload is ignored.
    case 1:
      // The callback is read at delivery time, so messages queued before suspend or destroy clear
      // it are dropped.
      if (this.connector.callback != null)
        this.connector.callback.hwConnStateChanged(this.connector.hardwareState);
      break;
    case 2:
      if (this.connector.callback != null)
        this.connector.callback.hwConnConnectionRestored();
      break;
    case 3:
    {
      WFSensorConnection connection = (WFSensorConnection)msg.obj;
      if (this.connector.callback != null)
        this.connector.callback.hwConnConnectedSensor(connection);
      break;
    }
    case 4:
    {
      WFSensorConnection connection = (WFSensorConnection)msg.obj;
      if (this.connector.callback != null)
        this.connector.callback.hwConnDisconnectedSensor(connection);
      break;
    }
    default:
      break;
    }
  }
}
