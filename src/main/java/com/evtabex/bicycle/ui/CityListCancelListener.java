/*
 * Cancelling the city-list progress dialog finishes the whole map activity with result code 0,
 * instead of leaving it with an empty list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CityListCancelListener
  implements DialogInterface.OnCancelListener
{
  CityListCancelListener(CityListLoadTask paramCityListLoadTask)
  {
    this.task = paramCityListLoadTask;
  }

  @Override
public final void onCancel(DialogInterface arg1)
  {
    this.task.activity.setResult(0);
    this.task.activity.finish();
  }

  final CityListLoadTask task;
}
