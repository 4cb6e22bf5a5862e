/*
 * Base for all workout goals. Subclasses take samples through applyWorkout and fill the shared
 * public progress fields, which callers read directly. update wraps applyWorkout and then copies
 * reached into reachedBefore, so the two flags agree until the next sample.
 */
package com.evtabex.bicycle.goal;

import android.content.Context;

import com.evtabex.bicycle.service.Workout;

public abstract class WorkoutGoal {

    public abstract int getType();
    
	public int sampleCount = 0;
	public int calories = 0;
	public double lastDistance = 0.0;
	public long lastTime = 0;
	
    public abstract void applyWorkout(Workout workout);

    public abstract String getRemainingText();
    
    public abstract String getTitle(Context context);
    
    public abstract String getValueText(Context context);
    
    /**
     * Defaults to true; the goals that race a time or distance override it.
     */
    public boolean isAchievable() {
    	return true;
    }
    
    public int calorieGoal = 0;
	public float targetDistance = 0;
	public boolean reached = false;
	public boolean reachedBefore = false;
	
    public long targetTime = 0;
	public double distanceDeficit = 0.0f;
	public int caloriesReached = 0;
	public int lapCount = 0;
	
	public double distanceAtGoal = 0.0f;
	public long timeAtGoal = 0;
	public double distanceOver = 0.0f;
	public long timeAhead = 0;
	public long predictedTime = 0;
	
    /**
     * A change in reached is visible only inside applyWorkout, where reachedBefore still holds the
     * previous value.
     */
    public final void update(Workout workout) {
    	applyWorkout(workout);
    	reachedBefore = reached;
    }
    
    /**
     * Negative once the last sample has passed the target distance.
     */
    public final double getDistanceLeft() {
    	return targetDistance - lastDistance;
    }
    
    public final long getTimeLeft() {
    	return targetTime - lastTime;
    }
}
