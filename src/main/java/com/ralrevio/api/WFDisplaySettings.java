/*
 * Display preferences for sensor data: stale-data timeout and placeholder text, metric units,
 * wheel circumference and coasting timeout, each starting at the matching DEFAULT_ constant.
 */
package com.ralrevio.api;

public class WFDisplaySettings
{
  public static final float DEFAULT_BIKE_COASTING_TIMEOUT = 3.0F;
  public static final float DEFAULT_BIKE_WHEEL_CIRCUMFERENCE = 2.07F;
  public static final boolean DEFAULT_METRIC_UNITS = false;
  public static final String DEFAULT_STALE_DATA_STRING = "--";
  public static final float DEFAULT_STALE_DATA_TIMEOUT = 5.0F;
  public float bikeCoastingTimeout = 3.0F;
  public float bikeWheelCircumference = 2.07F;
  public String staleDataString = "--";
  public float staleDataTimeout = 5.0F;
  public boolean useMetricUnits = false;

  public void copyFrom(WFDisplaySettings settings)
  {
    // A null argument leaves every field unchanged; otherwise all five fields are copied over.
    if (settings != null)
    {
      this.staleDataTimeout = settings.staleDataTimeout;
      this.staleDataString = settings.staleDataString;
      this.useMetricUnits = settings.useMetricUnits;
      this.bikeWheelCircumference = settings.bikeWheelCircumference;
      this.bikeCoastingTimeout = settings.bikeCoastingTimeout;
    }
  }
}
