/*
 * Owns eight AntChannel objects, numbered 0 to 7, through which an application connects sensors,
 * feeds incoming ANT messages and saves or restores channel state. Each incoming message is routed
 * to a channel by the channel number in its third byte, and a new connection goes to the
 * lowest-numbered idle channel. Channels report connects and disconnects back here, and these are
 * forwarded to the AntControllerListener.
 */
package com.ralrevio.api.comm;

import android.os.Bundle;

import com.ralrevio.api.IAntInterface;

public class ChannelManager
{
  private IAntInterface antInterface;
  private AntChannel[] channels;
  private AntControllerListener listener;
  private boolean isActive;
  
  public ChannelManager(IAntInterface antIf, AntControllerListener owner)
  {
    this.listener = owner;
    this.antInterface = antIf;
    this.isActive = false;
    this.channels = new AntChannel[8];
    
    initChannels();
  }
  
  /**
   * Lowest-numbered idle channel, or null when all eight are in use.
   */
  private AntChannel getAvailableChannel()
  {
    AntChannel ret = null;
    for (int i = 0; i < 8; i++) {
      if (this.channels[i].isIdle())
      {
        ret = this.channels[i];
        break;
      }
    }
    return ret;
  }
  
  /**
   * Returns null when no channel is free or the chosen channel refuses the parameters.
   */
  public WFSensorConnection connectSensor(WFConnectionParams connectParams)
  {
    AntChannel availableChannel = getAvailableChannel();
    WFSensorConnection sensorConnection = null;
    if (availableChannel != null) {
      sensorConnection = availableChannel.connectSensor(connectParams);
    }
    return sensorConnection;
  }
  
  public void restoreInstanceState(Bundle savedState)
  {
    if (savedState != null)
    {
      // Reads back the per-channel bundles that saveInstanceState wrote under index keys; a
      // channel with no saved bundle keeps its current state.
      Bundle channelsState = savedState.getBundle("channelState");
      if (channelsState != null) {
        for (int i = 0; i < 8; i++)
        {
          Bundle s = channelsState.getBundle(Integer.toString(i));
          if (s != null)
          {
            this.channels[i].restoreState(s);
          }
        }
      }
    }
  }
  
  public void onDeviceDisconnected(WFSensorConnection disconnected)
  {
    if (this.listener != null) {
      this.listener.antControllerDisconnectedDevice(disconnected);
    }
  }
  
  public boolean isAnySensorActive()
  {
    boolean ret = false;
    for (int i = 0; i < 8; i++) {
      if (this.channels[i].isSensorActive())
      {
        ret = true;
        break;
      }
    }
    return ret;
  }
  
  /**
   * Channel numbers 8 to 31 from the low five bits are dropped, and the null check covers slots
   * emptied by closeAllChannels. Always returns true.
   */
  public boolean processMessage(byte[] msg)
  {
    if (msg != null)
    {
      byte channelNumber = (byte)(msg[2] & 0x1F);
      if (channelNumber < 8) {
        if (this.channels[channelNumber] != null) {
          this.channels[channelNumber].processMessage(msg);
        }
      }
    }
    return true;
  }
  
  /**
   * Two passes: the first counts matches so the array is sized exactly, and the second fills it.
   * Type 0 matches every type, and no match gives null rather than an empty array.
   */
  public WFSensorConnection[] getSensorConnections(int sensorType)
  {
    int numConnections = 0;
    for (int i = 0; i < 8; i++)
    {
      WFSensorConnection sensorConnection = this.channels[i].getSensorConnection();
      if ((sensorConnection != null) && ((sensorType == 0) || (sensorConnection.getSensorType() == sensorType)))
      {
        numConnections++;
      }
    }
    WFSensorConnection[] ret = null;
    if (numConnections > 0)
    {
      ret = new WFSensorConnection[numConnections];
      int nextIndex = 0;
      for (int i = 0; i < 8; i++)
      {
        WFSensorConnection sensorConnection = this.channels[i].getSensorConnection();
        if ((sensorConnection != null) && ((sensorType == 0) || (sensorConnection.getSensorType() == sensorType))) {
          ret[(nextIndex++)] = sensorConnection;
        }
      }
    }
    return ret;
  }
  
  /**
   * Leaves every slot null; initChannels must run before connectSensor, isAnySensorActive,
   * getSensorConnections or saveInstanceState, which all dereference each slot.
   */
  public void closeAllChannels()
  {
    for (int i = 0; i < 8; i++) {
      if (this.channels[i] != null)
      {
        this.channels[i].disconnect();
        this.channels[i] = null;
      }
    }
  }
  
  public void saveInstanceState(Bundle outState)
  {
    Bundle channelsState = new Bundle();
    for (int i = 0; i < 8; i++)
    {
      Bundle s = this.channels[i].saveState();
      if (s != null)
      {
        channelsState.putBundle(Integer.toString(i), s);
      }
    }
    outState.putBundle("channelState", channelsState);
  }
  
  public void onDeviceConnected(WFSensorConnection connected)
  {
    if (this.listener != null) {
      this.listener.antControllerConnectedDevice(connected);
    }
  }
  
  /**
   * Disconnects any existing channel before replacing it, so its pending poll is cancelled.
   */
  public void initChannels()
  {
    for (int i = 0; i < 8; i++)
    {
      if (this.channels[i] != null) {
        this.channels[i].disconnect();
      }
      this.channels[i] = new AntChannel(this.antInterface, this, (byte)i);
    }
  }
}
