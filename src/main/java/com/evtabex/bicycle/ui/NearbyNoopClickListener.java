/*
 * Click listener for NearbyUserActivity with an empty onClick; it keeps the activity reference
 * without reading it.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class NearbyNoopClickListener implements View.OnClickListener {

    final NearbyUserActivity activity;

    NearbyNoopClickListener(final NearbyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
    }
}
