package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.WeatherCallback;
import com.evtabex.bicycle.utils.WeatherInfo;

final class HomeWeatherCallback implements WeatherCallback {

    HomeWeatherCallback(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public void onStart() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onWeatherLoaded(WeatherInfo info) {
        if (info != null) {
            activity.weather.setText(info.toString());
        }
    }
}
