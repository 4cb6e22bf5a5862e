/*
 * A bare Android Service whose onBind returns null, so clients cannot bind to it.
 */
package com.evtabex.bicycle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RouteService extends Service
{
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
}
