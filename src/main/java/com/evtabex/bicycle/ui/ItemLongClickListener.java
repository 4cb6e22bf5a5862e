/*
 * Shows the comment options for the comment list row that was long-pressed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final WorkoutDetail detail;

  ItemLongClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }

  @Override
public boolean onItemLongClick(AdapterView parent, View view,
		int position, long id) {
	  detail.showCommentOptions(position);
	// Returning true consumes the long press, so Android does not treat it as a normal item click
	// as well.
	return true;
  }
}
