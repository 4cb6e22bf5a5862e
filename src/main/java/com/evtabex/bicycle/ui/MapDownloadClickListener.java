/*
 * Starts the offline download for the city id stored in the clicked view's tag, and redraws the
 * list only when start reports success.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MapDownloadClickListener
  implements View.OnClickListener
{
  final LocMapActivity activity;

  MapDownloadClickListener(LocMapActivity paramLocMapActivity)
  {
    this.activity = paramLocMapActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    if (this.activity.offlineMap.start(i))
      this.activity.adapter.notifyDataSetChanged();
  }
}
