package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Save on the search result page: goes on to the wheel size page when a sensor needs it.
 */
final class SearchDoneSaveListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;

    SearchDoneSaveListener(AccessoryConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccessoryConnectActivity.configureBikeWheel(activity);
    }
}
