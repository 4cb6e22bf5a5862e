/*
 * WeatherLoader callback that mirrors the load state into the fragment: onStart sets
 * weatherLoading and a loading message, while onWeatherLoaded and onCancelled show the weather or
 * an error text and clear the flag.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.WeatherCallback;
import com.evtabex.bicycle.utils.WeatherInfo;

final class WeatherTextUpdater implements WeatherCallback {
	
	final WorkoutFragment activity;
	
	WeatherTextUpdater(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCancelled() {
		activity.weatherText.setText("无法获取到天气信息...");
		activity.weatherLoading = false;
	}
	
	@Override
	public final void onWeatherLoaded(WeatherInfo info) {
		if (activity.weatherText != null && info != null) {
			activity.weatherText.setText(info.toString());
		} else {
			activity.weatherText.setText("无法获取到天气信息...");
		}
		// Clearing the flag lets refreshWeather start a new load later.
		activity.weatherLoading = false;
	}
	
	@Override
	public final void onStart() {
		activity.weatherText.setText("正在获取天气信息...");
		activity.weatherLoading = true;
	}
}
