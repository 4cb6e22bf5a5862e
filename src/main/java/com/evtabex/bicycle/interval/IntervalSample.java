/*
 * Holds one interval of a program: an intensity zone, a length given either as a duration or as a
 * distance, and a lap number from the database. The update methods change a length only if that
 * kind of length is already in use, the old and new values are both positive, and the value
 * actually differs. Only then do they ask the owning program to recompute its totals.
 */
package com.evtabex.bicycle.interval;

import com.evtabex.bicycle.database.IntervalCursor;

public class IntervalSample
{
	public int zone;
	public long duration;
	public float distance;	
	public int lap;
	
	public IntervalSample() {}	
	public IntervalSample(int zone, long duration, float distance) 
	{
		this.zone = zone;
		this.duration = duration;
		this.distance = distance;
		
		// exactly one of duration and distance is set
		assert((duration > 0 && distance == 0.0f) ^ 
			   (duration == 0l && distance > 0.0f));
	}
	
	/**
	 * This constructor runs no such check; ProgramLoadTask filters the rows before building
	 * samples from them.
	 */
	public IntervalSample(IntervalCursor cursor)
	{
		this.lap = cursor.getIntervalId();
		this.zone = cursor.getIntensity();
		this.duration = cursor.getDuration();
		this.distance = cursor.getDistance();
	}
	
	public final float getDistanceKm() 
	{
		// For example, a stored distance of 2500 gives 2.5.
		return distance / 1000f;
	}
	
	public final void setZone(int zone) 
	{
		if ( this.zone != zone )
			this.zone = zone;
	}
	
	public final void updateDistance(IntervalProgram program, float dist)
	{
		if ( distance != dist && distance > 0.0f && dist > 0.0f && duration == 0l )
		{
			distance = dist;
			program.recalculateTotals();
		}
	}
	
	public final void updateDuration(IntervalProgram program, int duration)
	{
		if ( this.duration != duration && duration > 0 && this.duration > 0 && distance == 0.0f )
		{
			this.duration = duration;
			program.recalculateTotals();
		}
	}
	
	public final float getDistance() 
	{
		return distance;
	}
	
	public final void setLap(int lap)
	{
		this.lap = lap;
	}
	
	public final long getDuration()
	{
		return duration;
	}
	
	public final int getZone() 
	{
		return zone;
	}
	
	public final int getLap() 
	{
		return lap;
	}
	
	public final boolean hasDistance()
	{
		return distance > 0.0f;
	}
	
	public final boolean hasDuration()
	{
		return duration > 0l;
	}

	@Override
	public int hashCode() 
	{
		// Every field feeds the hash, so any change to zone, length or lap changes it;
		// IntervalZone compares these hashes to decide when to redraw.
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(distance);
		result = prime * result + (int) (duration ^ (duration >>> 32));
		result = prime * result + zone;
		result = prime * result + lap;
		return result;
	}
}
