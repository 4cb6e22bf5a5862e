/*
 * Weather callback that writes status text into the Camera weatherText. It shows a loading message
 * at start, an unavailable message on cancel or null info, and otherwise the info itself.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.WeatherCallback;
import com.evtabex.bicycle.utils.WeatherInfo;

/**
 * Notifies visual events on the weather information.
 * 
 */
final class CameraWeatherListener implements WeatherCallback {
    final Camera camera;

    CameraWeatherListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onCancelled() {
        camera.weatherText.setText("无法获取到天气信息...");
    }

    @Override
    public final void onWeatherLoaded(WeatherInfo info) {
        if (camera.weatherText == null || info == null) {
            camera.weatherText.setText("无法获取到天气信息...");
        } else {
            // The label shows whatever WeatherInfo.toString returns, so the text format is set
            // there.
            camera.weatherText.setText(info.toString());
        }
    }

    @Override
    public final void onStart() {
        camera.weatherText.setText("正在获取天气信息...");
    }
}
