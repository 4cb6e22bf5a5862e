package com.evtabex.bicycle.ui;

import android.view.View;

final class HomeRefreshClickListener implements View.OnClickListener {
    HomeRefreshClickListener(HomeActivity paramHomeActivity) {
        this.owner = paramHomeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // The click only switches the activity into its loading state.
        this.owner.setLoading(true);
    }

    final HomeActivity owner;
}
