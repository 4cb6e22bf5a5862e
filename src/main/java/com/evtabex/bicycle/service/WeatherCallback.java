package com.evtabex.bicycle.service;

import com.evtabex.bicycle.utils.WeatherInfo;

/**
 * Clears the service's weatherLoading flag when a weather load started by reloadWeatherIfStale ends.
 */
final class WeatherCallback implements com.evtabex.bicycle.utils.WeatherCallback {

	final WorkoutService service;

	WeatherCallback(WorkoutService service) {
		this.service = service;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onCancelled() {
		service.weatherLoading = false;
	}

	@Override
	public void onWeatherLoaded(WeatherInfo info) {
		service.weatherLoading = false;
	}
}
