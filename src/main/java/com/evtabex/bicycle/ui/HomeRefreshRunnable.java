package com.evtabex.bicycle.ui;

final class HomeRefreshRunnable implements Runnable {

    HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public final void run() {
        HomeActivity.refreshWeather(activity, false);
    }
}
