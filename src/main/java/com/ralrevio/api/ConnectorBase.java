/*
 * Shared base for the ANT and Bluetooth connectors. It keeps the application context, the listener
 * for ANT state events and the channel manager that the owner hands over once ANT is up. Its
 * connect methods report failure unless a subclass overrides them.
 */
package com.ralrevio.api;

import android.content.Context;

import com.ralrevio.api.comm.ChannelManager;

abstract class ConnectorBase
{
  private Context appContext;
  private AntStateListener listener;
  private ChannelManager sensorHost;

  ConnectorBase(Context context, AntStateListener listener)
  {
    // Holding the application context avoids keeping a shorter-lived context, such as an activity,
    // alive through the connector.
    this.appContext = context.getApplicationContext();
    this.listener = listener;
  }

  abstract void destroy();

  abstract IAntInterface getAntInterface();

  final void setSensorHost(ChannelManager sensorHost)
  {
    this.sensorHost = sensorHost;
  }

  /**
   * Returns false unless a subclass overrides it.
   */
  boolean connectAnt()
    throws WFAntServiceNotInstalledException
  {
    return false;
  }

  boolean connectDevice(String address)
  {
    return false;
  }

  abstract boolean forceAntConnection(String appName);

  final ChannelManager getSensorHost()
  {
    return this.sensorHost;
  }

  final AntStateListener getListener()
  {
    return this.listener;
  }

  final Context getContext()
  {
    return this.appContext;
  }

  abstract boolean hasData();
}
