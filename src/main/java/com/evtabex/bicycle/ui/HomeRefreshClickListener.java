/*
 * Click handler that hands its HomeActivity to the static HomeActivity.refreshWeather call.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class HomeRefreshClickListener implements View.OnClickListener {
    HomeRefreshClickListener(HomeActivity paramHomeActivity) {
        this.owner = paramHomeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // A click reloads the weather, bypassing the cache.
        HomeActivity.refreshWeather(this.owner, true);
    }

    /**
     * Set once in the constructor; the activity refreshed on each click.
     */
    final HomeActivity owner;
}
