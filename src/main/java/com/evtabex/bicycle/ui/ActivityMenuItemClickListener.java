/*
 * Takes a click on one activity popup entry and forwards that entry's action id to the
 * WorkoutDetail held by the menu listener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ActivityMenuItemClickListener
  implements View.OnClickListener
{
  final ActivityMenuClickListener menuListener;

  ActivityMenuItemClickListener(ActivityMenuClickListener listener) {
      menuListener = listener;
  }
  
  public final void onClick(View v) {
      // The entry's tag must hold an Integer string resource id, or this cast fails.
      int action = ((Integer)v.getTag()).intValue();
      menuListener.detail.handleMenuItem(action);
  }
}
