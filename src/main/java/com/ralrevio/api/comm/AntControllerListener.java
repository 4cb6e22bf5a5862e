package com.ralrevio.api.comm;

/**
 * Told by the ChannelManager when a sensor connection gains or loses its device.
 */
public interface AntControllerListener
{
  public abstract void antControllerConnectedDevice(WFSensorConnection paramWFSensorConnection);

  public abstract void antControllerDisconnectedDevice(WFSensorConnection paramWFSensorConnection);
}
