package com.ralrevio.api.comm;

/**
 * Runs the channel's poll tick once a second until the channel cancels it.
 */
final class ChannelPollTask
  implements Runnable
{
  private final AntChannel channel;

  ChannelPollTask(AntChannel channel)
  {
    this.channel = channel;
  }

  @Override
  public void run()
  {
    AntChannel.onPollTimer(this.channel);
    this.channel.handler.postDelayed(this, 1000L);
  }
}
