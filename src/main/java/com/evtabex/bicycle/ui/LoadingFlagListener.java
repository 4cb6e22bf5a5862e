/*
 * Done callback that sets the activity's pointsChanged flag; PoiListHandler clears the flag when a
 * load ends.
 */
package com.evtabex.bicycle.ui;

final class LoadingFlagListener implements DoneCallback {
   final PoiListActivity activity;

   LoadingFlagListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDone() {
      this.activity.pointsChanged = true;
   }
}
