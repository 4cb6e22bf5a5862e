/*
 * Builds a popup menu with two activity actions, select and add, on each click, and passes the
 * chosen entry back to WorkoutDetail through ActivityMenuItemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class ActivityMenuClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  ActivityMenuClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	    List<Integer> list = new ArrayList<Integer>();
	    list.add(Integer.valueOf(R.string.strMenuSelectActivity));
	    list.add(Integer.valueOf(R.string.strMenuAddActivity));
	    // The popup is anchored on the clicked view's btn_icon child when it has one, otherwise on
	    // the clicked view itself.
	    v = v.findViewById(R.id.btn_icon)!=null?v.findViewById(R.id.btn_icon):v;
	    PopupMenuHelper.showPopupMenu(detail, v, list, new ActivityMenuItemClickListener(this));
  }
}
