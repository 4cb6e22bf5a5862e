/*
 * Click listener bound to one tab position; a click passes that fixed position to the activity's
 * tab handler.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RoutesTabClickListener implements View.OnClickListener {
    final RoutesActivity activity;

	private final int position;

    RoutesTabClickListener(RoutesActivity routesActivity, int position) {
        this.activity = routesActivity;
        this.position = position;
    }

    public final void onClick(View v) {
        this.activity.onTabClick(this.position);
    }
}
