package com.ralrevio.api.comm;

/**
 * Told by the ChannelManager when a sensor connection gains or loses its device.
 */
public interface AntControllerListener
{
  public abstract void antControllerConnectedDevice(WFSensorConnection connection);

  public abstract void antControllerDisconnectedDevice(WFSensorConnection connection);
}
