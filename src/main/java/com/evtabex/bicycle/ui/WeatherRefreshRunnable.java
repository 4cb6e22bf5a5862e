/*
 * Runs a non-forced weather refresh; WorkoutFragment.onResume posts it with a ten-second delay.
 */
package com.evtabex.bicycle.ui;

final class WeatherRefreshRunnable implements Runnable {
	
	final WorkoutFragment activity;
	
	WeatherRefreshRunnable(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshWeather(false);
	}
}
