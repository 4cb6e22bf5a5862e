/*
 * Click handler fixed to the position given at construction, which it passes to
 * PoiListActivity.selectTab on every click.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
   final PoiListActivity activity;
   private final int position;

   PositionClickListener(PoiListActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      PoiListActivity.selectTab(this.activity, this.position);
   }
}
