/*
 * Shared base for the audio coaches: it keeps the context, the goal passed as split, the workout,
 * an enabled flag and a unit system, and leaves buildMessage to subclasses, which turn that state
 * into the text to speak. Vibration is off unless a subclass overrides isVibrateEnabled.
 */
package com.evtabex.bicycle.audiocoach;

import android.content.Context;

import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.UnitSystem;

/**
 * This base class holds variables used by all AudioCoach classes
 */
public abstract class AudioCoachBase {
	
	public static int KIND_PRIMARY = 1;
	public static int KIND_NONE = 0;
	public static int KIND_SECONDARY = 2;
	public static int KIND_DEFAULT = KIND_NONE;
	public static float METERS_PER_KM = 1000;
	public static float METERS_PER_MILE = 1609.344f;
	public static int STATE_ON = 1;
	public static int SECONDS_PER_MINUTE = 60;
	public static int STATE_ACTIVE = 1;
	public static int STATE_OFF = 0;
	public static int STATE_PAUSED = 2;
		
		
	protected Context context = null;
	protected WorkoutGoal split;
	protected Workout workout;
	protected boolean enabled = false;
	protected UnitSystem settings = null;

	public abstract String buildMessage();
	
	public boolean isVibrateEnabled() {
		return false;
	}
	

	public final boolean isEnabled() {
		return enabled;
	}	

	public AudioCoachBase(Context context, WorkoutGoal split, Workout workout) {
		// Coaches built with this constructor start disabled.
		this(context, split, workout, false);
	}		

	public AudioCoachBase(Context context, WorkoutGoal split, Workout workout, boolean enabled) {
		this.context = context;
		this.split = split;
		this.workout = workout;
		this.enabled = enabled;
		
		// Units always come from UnitSystem.createDefault(), one new instance per coach; no
		// constructor accepts them from the caller.
		settings = UnitSystem.createDefault();
	}			
}
