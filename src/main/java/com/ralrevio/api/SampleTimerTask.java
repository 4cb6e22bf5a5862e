/*
 * Periodic task that raises the new-data signal through the connector, then reposts itself every
 * sampleRate milliseconds until the connector removes it from its handler.
 */
package com.ralrevio.api;

final class SampleTimerTask
  implements Runnable
{
  private WFHardwareConnector connector;

  SampleTimerTask(WFHardwareConnector connector)
  {
    this.connector = connector;
  }

  @Override
  public final void run()
  {
    WFHardwareConnector.notifyHasData(this.connector);
    this.connector.handler.postDelayed(this, this.connector.sampleRate);
  }
}
