package com.ralrevio.api;

import android.content.Context;

import com.ralrevio.api.comm.ChannelManager;

/**
 * Transport base class. connectAnt and connectDevice default to false, so a subclass overrides
 * only the one its transport supports.
 */
abstract class ConnectorBase
{
  private Context appContext;
  private AntStateListener listener;
  private ChannelManager sensorHost;

  ConnectorBase(Context paramContext, AntStateListener paramAntStateListener)
  {
    // Only the application context is kept, so no activity is held alive.
    this.appContext = paramContext.getApplicationContext();
    this.listener = paramAntStateListener;
  }

  abstract void destroy();

  abstract IAntInterface getAntInterface();

  final void setSensorHost(ChannelManager paramChannelManager)
  {
    this.sensorHost = paramChannelManager;
  }

  boolean connectAnt()
    throws WFAntServiceNotInstalledException
  {
    return false;
  }

  boolean connectDevice(String paramString)
  {
    return false;
  }

  abstract boolean forceAntConnection(String paramString);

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
