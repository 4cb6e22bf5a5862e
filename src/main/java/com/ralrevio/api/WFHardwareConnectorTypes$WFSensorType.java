/*
 * Sensor type codes. Apart from NONE at 0, each is a distinct power of two, so several types fit
 * in one int as bit flags. For example, BIKE_SPEED 2 | BIKE_CADENCE 4 = 6, which stays distinct
 * from the combined BIKE_SPEED_CADENCE code 8.
 */
package com.ralrevio.api;

public class WFHardwareConnectorTypes$WFSensorType
{
  public static final int WF_SENSORTYPE_ANT_FS = 128;
  public static final int WF_SENSORTYPE_AUDIO_CONTROL = 4096;
  public static final int WF_SENSORTYPE_BIKE_CADENCE = 4;
  public static final int WF_SENSORTYPE_BIKE_POWER = 1;
  public static final int WF_SENSORTYPE_BIKE_SPEED = 2;
  public static final int WF_SENSORTYPE_BIKE_SPEED_CADENCE = 8;
  public static final int WF_SENSORTYPE_CALORIMETER = 512;
  public static final int WF_SENSORTYPE_EBIKE = 32768;
  public static final int WF_SENSORTYPE_FITNESS_EQUIPMENT = 2048;
  public static final int WF_SENSORTYPE_FOOTPOD = 16;
  public static final int WF_SENSORTYPE_GEO_CACHE = 1024;
  public static final int WF_SENSORTYPE_HEARTRATE = 32;
  public static final int WF_SENSORTYPE_LOCATION = 256;
  public static final int WF_SENSORTYPE_MULTISPORT_SPEED_DISTANCE = 8192;
  public static final int WF_SENSORTYPE_NONE = 0;
  public static final int WF_SENSORTYPE_SUUNTO_HEARTRATE = 16384;
  public static final int WF_SENSORTYPE_WEIGHT_SCALE = 64;
}
