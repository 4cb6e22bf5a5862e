/*
 * WeatherCallback that keeps WorkoutService.weatherLoading in step with a weather request. It sets
 * the flag true on start and false on cancel or load. A loaded WeatherInfo is attached only when
 * both it and the service's current workout exist, so weather arriving after the workout is gone
 * is dropped.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.utils.WeatherCallback;
import com.evtabex.bicycle.utils.WeatherInfo;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class TrackingCallback implements WeatherCallback {

	TrackingCallback(WorkoutService workoutservice) {
		owner = workoutservice;
	}

	@Override
	public final void onCancelled() {
		owner.weatherLoading = false;
	}

	@Override
	public final void onWeatherLoaded(WeatherInfo weatherinfo) {
		owner.weatherLoading = false;
		if (weatherinfo != null && owner.workout != null) {
			owner.workout.setWeather(weatherinfo);
		}
	}

	@Override
	public final void onStart() {
		owner.weatherLoading = true;
	}

	final WorkoutService owner;
}
