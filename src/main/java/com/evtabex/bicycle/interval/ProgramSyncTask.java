/*
 * Runs one push or one pull of interval programs on a background thread; the mode is fixed by
 * which constructor was used. Both modes first create the default intervals, then act only when
 * the user is online and logged in. The database is committed only after a successful exchange.
 * When the task ends, a pull marks the manager loaded and calls its listener, and a push removes
 * the sent programs from the manager's pending queue.
 */
package com.evtabex.bicycle.interval;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.ProgramCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * AsynkTask that runs synk on interval programs
 * 2 modes
 * 	 0: push; 
 * 	 1: pull
 */
public final class ProgramSyncTask extends AsyncTask
{        		
	final IntervalManager manager;
	
    private int mode;
	private boolean success = false;
	private ImageView spinner;
	private List pendingList;
	
	//ctor for pulling
    public ProgramSyncTask(IntervalManager manager, ImageView spinner)
    {
    	super();
    	
    	this.manager = manager;
    	mode = 1;    	
    	this.spinner = spinner;
    }
    
    //ctor for pushing
    public ProgramSyncTask(IntervalManager manager, List pendingList)
    {
    	super();

    	this.manager = manager;    	
    	mode = 0;
    	
    	// A copy of the queue is pushed, so programs added while the task runs stay pending for
    	// the next sync.
    	this.pendingList = new ArrayList();
		for (int i=0; i < pendingList.size(); i++)
			this.pendingList.add((IntervalProgram)(pendingList.get(i)));
    }
    
    /**
     * Does nothing unless isOnlineAndLoggedIn; changes are committed only after a successful push or
     * pull.
     */
    private Void runSync()
    {
    	AppSettings.createDefaultIntervals(manager.context);
		
		WorkoutDatabase db = new WorkoutDatabase(manager.context);
		try
		{			
			if (AppSettings.isOnlineAndLoggedIn())
			{
				if (mode == 0)  //pushing
				{
					if (pendingList.size() > 0)
					{
						IntervalSync intervalSync = new IntervalSync(manager.context);
						success = intervalSync.pushPrograms(pendingList, db);
					}
				}
				else if (mode == 1)  //pulling
						{
							// A pull happens only while the manager is not yet marked loaded, and
							// only when the pending-programs cursor is non-null.
							if ( !manager.loaded )
							{
								ProgramCursor cursor = db.getPendingPrograms();
								
								if (cursor != null)
								{
									String[] uuids = new String[cursor.getCount()];
									for (int i=0; i < cursor.getCount(); i++)
									{
										if ( cursor.moveToPosition(i) )
											uuids[i] = cursor.getUuid();
									}
										
									cursor.close();
									
									IntervalSync intervalSync = new IntervalSync(manager.context);
									success = intervalSync.pullPrograms(db);
								}
							}
						}
				
				if (success)
					db.commit();
			}
		}
		finally
		{
			db.close();
		}
		
		return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
    	return runSync();
    }
        
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		
		// These steps run whether or not the exchange succeeded. A pull requires the manager's
		// listener to be set, and the sent programs leave the pending queue whatever the push
		// result was.
		if (mode == 1)  //pulling
		{
			manager.loaded = true;
			manager.listener.onFinished();
		}
		else if (mode == 0)  //pushing
				{
					for (int i=0; i < pendingList.size(); i++)
						manager.pendingPrograms.remove(pendingList.get(i));
				}
	}
	
	@Override
    protected final void onPreExecute()
	{
    	super.onPreExecute();
    	
    	// Only the pull constructor sets a spinner, so only pulls show it.
    	if ( (spinner != null) && mode == 1 ) 
    	{
    		spinner.startAnimation(AnimationUtils.loadAnimation(manager.context, R.anim.rotate_indefinetely));
    		spinner.setVisibility(View.VISIBLE);
    	}
	}
}
