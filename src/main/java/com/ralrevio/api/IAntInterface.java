package com.ralrevio.api;

/**
 * Commands sent to an ANT radio. Arguments are signed Java bytes and shorts, so unsigned values
 * above 127 or 32767 arrive negative. Mask them with 0xFF or 0xFFFF to read them as unsigned.
 * Burst sends are the only calls that return a value.
 */
public abstract interface IAntInterface
{
  public abstract void ANTAddChannelId(byte paramByte1, short paramShort, byte paramByte2, byte paramByte3, byte paramByte4);

  public abstract void ANTAssignChannel(byte paramByte1, byte paramByte2, byte paramByte3);

  public abstract void ANTCloseChannel(byte paramByte);

  public abstract void ANTConfigEventBuffering(short paramShort1, short paramShort2, short paramShort3, short paramShort4);

  public abstract void ANTConfigList(byte paramByte1, byte paramByte2, byte paramByte3);

  public abstract void ANTDisableEventBuffering();

  public abstract void ANTOpenChannel(byte paramByte);

  public abstract void ANTRequestMessage(byte paramByte1, byte paramByte2);

  public abstract void ANTResetSystem();

  public abstract void ANTSendAcknowledgedData(byte paramByte, byte[] paramArrayOfByte);

  public abstract void ANTSendBroadcastData(byte paramByte, byte[] paramArrayOfByte);

  public abstract int ANTSendBurstTransfer(byte paramByte, byte[] paramArrayOfByte);

  public abstract void ANTSendBurstTransferPacket(byte paramByte, byte[] paramArrayOfByte);

  public abstract int ANTSendPartialBurst(byte paramByte1, byte[] paramArrayOfByte, int paramInt, boolean paramBoolean);

  public abstract void ANTSetChannelId(byte paramByte1, short paramShort, byte paramByte2, byte paramByte3);

  public abstract void ANTSetChannelPeriod(byte paramByte, short paramShort);

  public abstract void ANTSetChannelRFFreq(byte paramByte1, byte paramByte2);

  public abstract void ANTSetChannelSearchTimeout(byte paramByte1, byte paramByte2);

  public abstract void ANTSetChannelTxPower(byte paramByte1, byte paramByte2);

  public abstract void ANTSetLowPriorityChannelSearchTimeout(byte paramByte1, byte paramByte2);

  public abstract void ANTSetProximitySearch(byte paramByte1, byte paramByte2);

  public abstract void ANTUnassignChannel(byte paramByte);
}
