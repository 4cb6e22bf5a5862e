/*
 * Process-wide holder for the loaded program list, the listener told when a pull finishes, the
 * running load task and a queue of programs waiting to be pushed. addPrograms queues programs, and
 * sync starts a push of a copy of that queue; the push task removes the sent programs from the
 * queue when it finishes.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that manages way interval programs are synchronized  
 */
public final class IntervalManager
{
    public IntervalProgramList programList = null;
    public IntervalListener listener = null;
    public AsyncTask loadTask = null;
    Context context = null;
    List pendingPrograms = new ArrayList();    
    boolean loaded = false;
	
    //instance getter
    private static IntervalManager instance = null;
	/**
	 * The first caller's context is kept for the life of the singleton; contexts passed in later
	 * calls are ignored.
	 */
	public static IntervalManager getInstance(Context context)
	{		
		if ( instance == null )
			instance = new IntervalManager(context);
		
		return instance;
	}
	
	//ctor
	private IntervalManager(Context context)
	{
		this.context = context;
	}
	
	//sync
	public final void sync()
	{
		ProgramSyncTask task = new ProgramSyncTask(this, pendingPrograms);
		task.execute();
	}
	
	//add
	public final void addPrograms(List list)
	{
		for (int i=0; i < list.size(); i++)
			pendingPrograms.add((IntervalProgram) list.get(i));
	}
}
