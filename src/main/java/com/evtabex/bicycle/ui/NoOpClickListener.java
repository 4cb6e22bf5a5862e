/*
 * Click handler with an empty body that only keeps a reference to its adapter.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   final PoiListAdapter adapter;

   NoOpClickListener(PoiListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
   }
}
