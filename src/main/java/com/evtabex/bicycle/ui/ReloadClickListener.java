/*
 * Click handler that calls PoiListActivity.confirmPoints for its activity, the same call
 * PoiListHandler makes when a load ends while computing is not set.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
   final PoiListActivity activity;

   ReloadClickListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PoiListActivity.confirmPoints(this.activity);
   }
}
