/*
 * Kinds of bike power sensor data, with UNIDENTIFIED for an unknown kind.
 */
package com.ralrevio.api;

public enum WFHardwareConnectorTypes$WFBikePowerType
{
  WF_BIKE_POWER_TYPE_UNIDENTIFIED, 
  WF_BIKE_POWER_TYPE_POWER_ONLY, 
  WF_BIKE_POWER_TYPE_CRANK_TORQUE, 
  WF_BIKE_POWER_TYPE_WHEEL_TORQUE, 
  WF_BIKE_POWER_TYPE_CTF;
}
