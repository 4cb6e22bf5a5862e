/*
 * Shows a popup with three album actions (select album, add photo to album and add album) and
 * feeds the picked entry back to WorkoutDetail through AlbumMenuItemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class AlbumMenuClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  AlbumMenuClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	    List list = new ArrayList();
	    list.add(Integer.valueOf(R.string.strMenuSelectAlbum));
	    list.add(Integer.valueOf(R.string.strMenuSelectPhotoToAlbum));
	    list.add(Integer.valueOf(R.string.strMenuAddAlbum));
	    // The btn_icon child is used as the popup anchor when present, otherwise the clicked view
	    // is.
	    v = v.findViewById(R.id.btn_icon)!=null?v.findViewById(R.id.btn_icon):v;
	    PopupMenuHelper.showPopupMenu(detail, v, list, new AlbumMenuItemClickListener(this));
  }
}
