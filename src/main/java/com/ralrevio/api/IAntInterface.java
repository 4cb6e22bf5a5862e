/*
 * Command set for an ANT radio. It covers channel setup (assign, ID, period, RF frequency, search
 * timeouts, transmit power, proximity search, inclusion list), opening, closing and unassigning
 * channels, and sending broadcast, acknowledged and burst data. It also covers requesting
 * messages, resetting the system and event buffering. Channels are addressed by a byte channel
 * number.
 */
package com.ralrevio.api;

public abstract interface IAntInterface
{
  /**
   * Byte and short parameters are signed in Java, so unsigned values above their range pass in
   * two's complement: device number 65535 is given as (short)-1 and device type 200 as (byte)-56.
   */
  public abstract void ANTAddChannelId(byte channel, short deviceNumber, byte deviceType, byte transmissionType, byte listIndex);

  public abstract void ANTAssignChannel(byte channel, byte channelType, byte network);

  public abstract void ANTCloseChannel(byte channel);

  public abstract void ANTConfigEventBuffering(short paramShort1, short paramShort2, short paramShort3, short paramShort4);

  public abstract void ANTConfigList(byte channel, byte listSize, byte exclude);

  public abstract void ANTDisableEventBuffering();

  public abstract void ANTOpenChannel(byte channel);

  public abstract void ANTRequestMessage(byte channel, byte messageId);

  public abstract void ANTResetSystem();

  public abstract void ANTSendAcknowledgedData(byte channel, byte[] data);

  public abstract void ANTSendBroadcastData(byte channel, byte[] data);

  public abstract int ANTSendBurstTransfer(byte channel, byte[] data);

  public abstract void ANTSendBurstTransferPacket(byte channel, byte[] data);

  public abstract int ANTSendPartialBurst(byte paramByte1, byte[] paramArrayOfByte, int paramInt, boolean paramBoolean);

  public abstract void ANTSetChannelId(byte channel, short deviceNumber, byte deviceType, byte transmissionType);

  public abstract void ANTSetChannelPeriod(byte channel, short period);

  public abstract void ANTSetChannelRFFreq(byte channel, byte frequency);

  public abstract void ANTSetChannelSearchTimeout(byte channel, byte timeout);

  public abstract void ANTSetChannelTxPower(byte channel, byte power);

  public abstract void ANTSetLowPriorityChannelSearchTimeout(byte channel, byte timeout);

  public abstract void ANTSetProximitySearch(byte channel, byte threshold);

  public abstract void ANTUnassignChannel(byte channel);
}
