/*
 * One row describing a track heard during a workout. It is stamped at creation with the workout
 * id, the start time and the current location, or -1e6 for both coordinates when the location is
 * unknown.
 */
package com.evtabex.bicycle.music;

import com.evtabex.bicycle.service.Workout;

public final class MusicTrackInfo {
	MusicTrackInfo(Workout workout) {
		this.workoutId = workout.workoutId;
		this.startTime = System.currentTimeMillis();
		this.lastUpdate = 0;
		if (workout.location != null) {
			this.latitude = workout.location.getLatitude();
			this.longitude = workout.location.getLongitude();
		} else {
			this.latitude = -1e6;
			this.longitude = -1e6;
		}
	}

	public long workoutId;
	public long startTime;
	public long lastUpdate;

	public String artistName;
	public String trackTitle;
	public double longitude;
	public double latitude;
	public long counter;

	public short sendCount = 0;
	private boolean sent = false;
	boolean musicActive;

	/**
	 * Valid only when music was active and at least one of artist or title is known.
	 */
	public final boolean isValid() {
		return musicActive && (artistName != null || trackTitle != null);
	}
	
	@Override
	public final String toString() {
		return counter + "; " + trackTitle + "; " + artistName;
	}
}
