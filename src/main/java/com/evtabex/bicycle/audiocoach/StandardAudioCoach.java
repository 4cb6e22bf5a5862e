/*
 * Builds the standard spoken summary from a goal, a workout and an optional Split sample. The
 * constructor copies the needed numbers and turns each enabled announcement setting into a flag,
 * then, when a goal was just reached, replaces distance, duration and calories with the values at
 * the goal; buildMessage later only reads those fields and flags. All metric flags, including the
 * goal-progress ones, are set only when sample is non-null, so each sample read in buildMessage
 * sits behind such a flag.
 */
package com.evtabex.bicycle.audiocoach;

import android.content.Context;

import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.metrics.Split;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.voice.VoiceText;

/**
 * Standard audio coach: builds the spoken summary from the enabled announcement settings.
 * Also formats the remaining time/distance data for goal progress messages.
 */
public final class StandardAudioCoach extends AudioCoachBase {


	private Split sample;
	
	private boolean vibrateEnabled;
	/**
	 * Each flag stays false unless its setting is enabled; the goal-progress ones also depend on
	 * the goal type.
	 */
	private boolean announceGoalReached, announceDistance, announceDuration, announceCalories, announceTime,
		announceLapPace,announceLapSpeed,
		announceHr, announceCadence,
		announceAvgPace, announceAvgSpeed,
		announceAvgHr, 
		announceAvgCadence,
		announceGoalDistance, announceRemaining, announceExtra;
	
	private double totalDistance = 0;
	private long duration = 0;
	private int calories = 0;
	
	private int goalType = 0;
	private double workoutDistance = 0;
	private long startTime = 0;
	private double targetDistance = 0;
	private double startDistance = 0;
	private long remainingTime = 0;
	private double remainingValue = 0.0D;
	private int intervalLength = 0;
	
	public StandardAudioCoach(Context context, WorkoutGoal split, Workout workout, Split sample) {
		super(context, split, workout);

		goalType = split.getType();
		workoutDistance = split.targetDistance;
		startTime = split.targetTime;
		this.sample = sample;
		targetDistance = workout.totalDistance * 1000.0F;
		startDistance = workout.elapsedTime;
		remainingTime = split.predictedTime;
		remainingValue = split.distanceDeficit;
		// intervalLength holds calorieGoal minus calories and is spoken as calories left for goal
		// type 8.
		intervalLength = split.calorieGoal - split.calories;


		if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardVibrateEnabledKey")) vibrateEnabled = true;
		// The goal-reached message is only for a goal reached now and not on an earlier check.
		if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardGoalReachedEnabledKey")) announceGoalReached = split != null && split.reached && !split.reachedBefore;
		if (sample != null) {
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardCurrentTimeEnabledKey")) announceTime = true;
			if(AppSettings.isAudioCoachOptionEnabled("audioCoachStandardDistanceEnabledKey")) {
				announceDistance = true;
				totalDistance = sample.distance;
			}
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardDurationEnabledKey")) {
				announceDuration = true;
				duration = sample.time;
			}
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardCaloriesEnabledKey")) {
				announceCalories = true;
				calories = sample.sport;
			}			
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardLapPaceEnabledKey")) {
				announceLapPace = true;
			}
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardLapSpeedEnabledKey")) {
				announceLapSpeed = true;
			}			
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardAvgPaceEnabledKey")) {
				announceAvgPace = true;
			}
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardAvgSpeedEnabledKey")) {
				announceAvgSpeed = true;
			}
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardHrEnabledKey")) {
				announceHr = true;
			}						
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardAvgHrEnabledKey")) {
				announceAvgHr = true;
			}     			        
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardCadEnabledKey")) {
				announceCadence = true;
			}
			
			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardAvgCadEnabledKey")) {
				announceAvgCadence = true;
			}						

			if (AppSettings.isAudioCoachOptionEnabled("audioCoachStandardGoalDuringEnabledKey")) {
				// Types 1, 13, 2, 6 and 8 get a progress estimate while unreached; types 3, 9, 4
				// and 7 get a time-versus-target line, and types 5 and 10 a distance-versus-target
				// line, both only while not reached before.
				announceGoalDistance = ((1 == goalType) || (13 == goalType) || (2 == goalType) || (6 == goalType) || (8 == goalType)) && !split.reached;
				announceRemaining = ((3 == goalType) || (9 == goalType) || (4 == goalType) || (7 == goalType)) && !split.reachedBefore;
				announceExtra = ((5 == goalType) || (10 == goalType)) && !split.reachedBefore;
			}
		}
		
		// if reached goal, overwrite dist time etc. with goal values
		if (announceGoalReached)  {
			// The overwritten distance and duration are spoken only when their own settings set
			// announceDistance or announceDuration.
			if (split.targetDistance != 0) {
				// distanceAtGoal is scaled by 0.001 because buildMessage multiplies totalDistance
				// by 1000; for 5000 it stores 5 and speaks 5000 again.
				totalDistance = 0.001 * split.distanceAtGoal;
				duration = split.timeAtGoal;
			}
			if (split.targetTime != 0) {
				duration = split.timeAtGoal;
			}
			if (split.calorieGoal != 0) {
				calories = split.caloriesReached;
				// A calorie goal forces the calorie line on even if its setting is off.
				announceCalories = true;
			}
		}
			
		
	}
	

	/**
	 * Uses the current sample speed, or else targetDistance divided by startDistance, to time the
	 * remaining workoutDistance minus targetDistance, then adds startDistance. Example:
	 * workoutDistance 10000, targetDistance 4000 and speed 5 give 6000 / 5 = 1200, plus
	 * startDistance 800 returns 2000. A zero or negative estimate, or no usable speed, returns 0.
	 */
	private long estimateRemainingTime(){
		double estimatedTimeLeft = 0;
		double speed = sample.speed;
		
		if (speed > 0) {
			estimatedTimeLeft = (workoutDistance - targetDistance) / speed;
		} else if(targetDistance > 0 && startDistance > 0){
			// fall back to the average speed so far
			double avgSpeed = targetDistance/startDistance;
			if (avgSpeed > 0)
				estimatedTimeLeft = (workoutDistance - targetDistance) / avgSpeed;
			else 
				estimatedTimeLeft = 0;
		}
		
		if (estimatedTimeLeft > 0) {
			estimatedTimeLeft += startDistance;
			return (long)(estimatedTimeLeft);
		}
		return 0;
	}
	
	@Override
	public final boolean isVibrateEnabled() { return vibrateEnabled; }
	
	@Override
	public final String buildMessage() {
		final StringBuilder buffer = new StringBuilder();

		if (announceTime) buffer.append(VoiceText.getInstance().getCurrentTimeMessage());
		if (announceGoalReached) buffer.append(VoiceText.getInstance().getGoalReachedMessage());
		
		// Distance and duration together use one combined phrase; otherwise at most one of them is
		// spoken, distance first.
		if (announceDistance && announceDuration) buffer.append(VoiceText.getInstance().formatDistanceInTime(totalDistance * 1000.0, duration));
		else {
			if (announceDistance) buffer.append(VoiceText.getInstance().formatDistanceMessage(totalDistance * 1000.0));
			else if (announceDuration) buffer.append(VoiceText.getInstance().formatDurationMessage(duration));
		}
		// Calories of 0 or less are skipped even when announced.
		if (announceCalories && calories > 0) {
			buffer.append(VoiceText.getInstance().formatCaloriesTotal(calories));
		}
		
		// Speeds and paces at or below 0.2 are skipped, so near-zero values produce no pace or
		// speed line.
		if (announceLapPace && sample.speed > 0.2) buffer.append(VoiceText.getInstance().formatLapPace(sample.speed));
		if (announceLapSpeed && sample.speed > 0.2) buffer.append(VoiceText.getInstance().formatLapSpeed(sample.speed));
		if (announceAvgPace && sample.pace > 0.2) buffer.append(VoiceText.getInstance().formatAvgPace(sample.pace));
		if (announceAvgSpeed && sample.pace > 0.2) buffer.append(VoiceText.getInstance().formatAvgSpeed(sample.pace));

		if (announceHr && sample.cadenceAvg > 0) buffer.append(VoiceText.getInstance().formatHeartRate(sample.cadenceAvg));
		if (announceAvgHr && sample.minHeartRate > 0) buffer.append(VoiceText.getInstance().formatAvgHeartRate(sample.minHeartRate));		
		if (announceCadence && sample.cadence > 0) buffer.append(VoiceText.getInstance().formatCadence(sample.cadence));
		if (announceAvgCadence && workout.sensorData.startId > 0) buffer.append(VoiceText.getInstance().formatAvgCadence(workout.sensorData.startId));
		
		if (announceGoalDistance) {
			buffer.append(" ");
			if (1 ==  goalType || 13 ==  goalType ||(6 == goalType)) { 
				// estimateRemainingTime runs twice here, once for the check and once for the
				// value; it reads only this object's fields and sample.speed.
				if (estimateRemainingTime() > 0) {
					 buffer.append(VoiceText.getInstance().formatExpectedFinishTime(estimateRemainingTime()));
				}
			}
			else if (2 == goalType) {
				// Example: speed 3, startTime 1000, startDistance 400 and targetDistance 2000 give
				// 3 * 600 + 2000 = 3800.
				double estimatedDistanceFinish = sample.speed * (startTime-startDistance) + targetDistance;
				buffer.append(VoiceText.getInstance().formatExpectedFinishDistance(estimatedDistanceFinish));			
			}
			else if (8 == goalType){			
				buffer.append(VoiceText.getInstance().formatCaloriesLeft(intervalLength));
			}
		}
		
		// The time-versus-target line wins over the distance-versus-target line if both flags are
		// set.
		if (announceRemaining) {
			buffer.append(" . "); 
			buffer.append(VoiceText.getInstance().formatTimeVsTarget(remainingTime));
		}
		else if (announceExtra) {
			buffer.append(" ");
			buffer.append(VoiceText.getInstance().formatDistanceVsTarget((float)remainingValue));
		}

		return buffer.toString();
		
	}
	
}
