/*
 * Forwards the action id of a picked album popup entry to the WorkoutDetail reached through the
 * album menu listener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AlbumMenuItemClickListener
  implements View.OnClickListener
{
  final AlbumMenuClickListener menuListener;

  AlbumMenuItemClickListener(AlbumMenuClickListener listener) {
      menuListener = listener;
  }
  
  public final void onClick(View v) {
      // The tag must be an Integer resource id.
      int action = ((Integer)v.getTag()).intValue();
      menuListener.detail.handleMenuItem(action);
  }
}
