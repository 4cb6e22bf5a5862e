/*
 * Connector states; a connector starts DISABLED and turns READY once ANT connects.
 */
package com.ralrevio.api;

public enum WFHardwareConnectorTypes$WFHardwareState
{
  WF_HARDWARE_STATE_DISABLED, 
  WF_HARDWARE_STATE_SERVICE_NOT_INSTALLED, 
  WF_HARDWARE_STATE_SUSPENDED, 
  WF_HARDWARE_STATE_READY;
}
