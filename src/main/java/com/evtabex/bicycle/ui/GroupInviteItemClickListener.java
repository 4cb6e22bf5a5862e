/*
 * Starts a contact invite with code 2 when the tapped friend list row has no item behind it.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class GroupInviteItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail detail;

  GroupInviteItemClickListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onItemClick(AdapterView adapter, View view, int position, long id)
  {
    Object obj = detail.friendAdapter.getItem(position);
    // A null item is the case that triggers inviting; taps on rows with an item do nothing here.
    if (obj == null) {
    	detail.inviteContacts(2);
    }
  }
}
