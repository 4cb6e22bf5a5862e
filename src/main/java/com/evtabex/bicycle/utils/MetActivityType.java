package com.evtabex.bicycle.utils;

/**
 * Metabolic equivalent (MET) values for different activities, each with an optional typical speed.
 */
enum MetActivityType {

  /**
   * Each entry is (MET, typical speed), with speed in mph as the names show; STANDING uses 0
   * rather than null.
   */
  STANDING(1.3f, 0.0f),
  WALKING_VERY_SLOW_PACE(2.0f, 1.0f),
  WALKING_SLOW_PACE(2.8f, 2.0f),
  WALKING_MODERATE_PACE(3.5f, 3.0f),
  RUNNING_4MPH(6.0f, 4.0f),  // 15 minute mile
  RUNNING_5MPH(8.3f, 5.0f),  // 12 minute mile
  RUNNING_6MPH(9.8f, 6.0f),  // 10 minute mile
  RUNNING_7MPH(11.0f, 7.0f), // 8.5 minute mile
  RUNNING_8MPH(11.8f, 8.0f), // 7.5 minute mile
  RUNNING_9MPH(12.8f, 9.0f),
  RUNNING_10MPH(14.5f, 10.0f),  // 6 minute mile
  RUNNING_11MPH(16.0f, 11.0f),  // 5.5 minute mile
  RUNNING_12MPH(19.0f, 12.0f),  // 5 minute mile
  RUNNING_13MPH(19.8f, 13.0f),
  RUNNING_14MPH(23.0f, 14.0f),

  /**
   * From here, a null speed marks an activity with no typical speed. Code reading speed must
   * handle null before unboxing.
   */
  WALKING_FOR_PLEASURE(3.5f, null),
  NORDIC_WALKING_MODERATE_PACE(4.8f, null),
  RUNNING_TAYLOR(8.0f, null),

  // Bicycling.
  BICYCLING_5_5MPH(3.5f, 5.5f),
  BICYCLING_9_4MPH(5.8f, 9.4f),
  BICYCLING_10MPH(6.8f, 11.0f),
  BICYCLING_12MPH(8.0f, 13.0f),
  BICYCLING_14MPH(10.0f, 15.0f),
  BICYCLING_16MPH(12.0f, 17.5f),
  BICYCLING_20MPH(15.8f, 21.0f),
  BICYCLING_GENERAL(7.5f, null),

  // Skating.
  SKATING_9MPH(7.5f, 9.0f),
  SKATING_11MPH(9.8f, 11.0f),
  SKATING_13MPH(12.3f, 13.0f),
  SKATING_15MPH(14.0f, 15.0f),
  SKATING_GENERAL(7.0f, null),

  // Cross country skiing.
  SKIING_CROSS_COUNTRY_4MPH(6.8f, 4.0f),
  SKIING_CROSS_COUNTRY_5MPH(9.0f, 5.0f),
  SKIING_CROSS_COUNTRY_8MPH(12.5f, 8.0f),
  SKIING_CROSS_COUNTRY_GT_8MPH(14.0f, 9.1f),

  // Rowing.
  ROWING_LIGHT_EFFORT(2.8f, 2.95f),
  ROWING_MODERATE_EFFORT(5.8f, 4.95f),
  ROWING_VIGOROUS_EFFORT(12.5f, 7.1f),
  ROWING_GENERAL(3.5f, null);

  /**
   * Boxed Float rather than float so that speed can be null.
   */
  Float met;
  Float speed;


  private MetActivityType(Float met, Float speed) {
    this.met = met;
    this.speed = speed;

  }
}
