/*
 * Sends a click straight to WorkoutDetail.handleMenuItem with the add-goods string resource id,
 * the same entry point the popup menus use.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddGoodsClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  AddGoodsClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  detail.handleMenuItem(R.string.strMenuAddGoods);
  }
}
