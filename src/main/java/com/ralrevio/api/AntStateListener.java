/*
 * Callbacks through which a connector reports ANT link up, link down, ANT errors and ANT system
 * resets to its owner.
 */
package com.ralrevio.api;

abstract interface AntStateListener
{
  public abstract void hwControllerAntConnected();

  public abstract void hwControllerAntDisconnected();

  public abstract void hwControllerAntError(WFHardwareConnectorTypes$WFAntError antError);

  public abstract void hwControllerAntSystemReset();
}
