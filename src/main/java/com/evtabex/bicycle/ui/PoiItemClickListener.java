/*
 * Row click handler that looks up the tapped point by its position and passes it to
 * PoiListActivity.openPoiEditor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiItemClickListener implements AdapterView.OnItemClickListener {
   final PoiListActivity activity;

   PoiItemClickListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // This indexes the activity's points list rather than the adapter, so both must hold the
      // same points in the same order; an out-of-range position throws.
      PointOfInterest poi = (PointOfInterest)this.activity.points.get(position);
      PoiListActivity.openPoiEditor(this.activity, poi);
   }
}
