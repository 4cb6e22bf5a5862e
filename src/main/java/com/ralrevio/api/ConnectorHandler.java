package com.ralrevio.api;

import android.os.Handler;
import android.os.Message;

import com.ralrevio.api.comm.WFSensorConnection;

/**
 * Every case checks the callback, so messages handled after suspend or destroy are silently
 * dropped.
 */
final class ConnectorHandler extends Handler
{
  private WFHardwareConnector connector;

  ConnectorHandler(WFHardwareConnector paramWFHardwareConnector)
  {
    this.connector = paramWFHardwareConnector;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Unknown message codes are ignored.
    switch (paramMessage.what)
    {
    case 1:
      if (this.connector.callback != null)
        this.connector.callback.hwConnStateChanged(this.connector.hardwareState);
      break;
    case 2:
      if (this.connector.callback != null)
        this.connector.callback.hwConnConnectionRestored();
      break;
    case 3:
    {
      WFSensorConnection localWFSensorConnection2 = (WFSensorConnection)paramMessage.obj;
      if (this.connector.callback != null)
        this.connector.callback.hwConnConnectedSensor(localWFSensorConnection2);
      break;
    }
    case 4:
    {
      WFSensorConnection localWFSensorConnection1 = (WFSensorConnection)paramMessage.obj;
      if (this.connector.callback != null)
        this.connector.callback.hwConnDisconnectedSensor(localWFSensorConnection1);
      break;
    }
    default:
      break;
    }
  }
}
