/*
 * Seven constant states with no fields or methods; ordinal() follows declaration order.
 */
package com.evtabex.bicycle.ui;

enum PointState
{
  FirstPoint, 
  MovementStart, 
  Normal, 
  ZeroToTimeOut, 
  ZeroToNoMovement, 
  NoMovement, 
  GpsLost
}
