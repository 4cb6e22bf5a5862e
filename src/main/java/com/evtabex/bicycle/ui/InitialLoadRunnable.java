/*
 * Runnable that calls PoiListActivity.searchRoutes on its activity when run; its body matches
 * DelayedLoadRunnable.
 */
package com.evtabex.bicycle.ui;

final class InitialLoadRunnable implements Runnable {
   final PoiListActivity activity;

   InitialLoadRunnable(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      PoiListActivity.searchRoutes(this.activity);
   }
}
