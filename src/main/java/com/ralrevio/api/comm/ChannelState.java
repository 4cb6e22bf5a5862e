/*
 * Plain holder for one channel's connection settings, filled and cleared by AntChannel.
 */
package com.ralrevio.api.comm;

final class ChannelState
{
  byte deviceType;
  short deviceNumber;
  short channelPeriod;
  byte searchTimeout;
  long timestamp;
  
  ChannelState(AntChannel channel) {}
}
