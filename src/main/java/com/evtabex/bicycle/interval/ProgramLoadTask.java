/*
 * Loads every interval program from the local database on a background thread and shows the result
 * in a list view. doInBackground builds the grouped program list and attaches each program's
 * intervals. onPostExecute, on the UI thread, stores the list in the manager, hides the spinner
 * and shows the list, a no-programs message or a database error. The manager's loadTask reference
 * is cleared both when the task finishes and when it is cancelled.
 */
package com.evtabex.bicycle.interval;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.IntervalCursor;
import com.evtabex.bicycle.database.ProgramCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ProgramLoadTask extends AsyncTask
{        		
	final IntervalManager manager;
	
    private ListView listView;
    private ImageView spinner;
    private TextView emptyText;
    private boolean animate;
    
    public ProgramLoadTask(IntervalManager manager, ListView listView, ImageView spinner,
			    		   TextView emptyText, boolean animate)
    {
    	super();
    	
    	this.manager = manager;
    	this.listView = listView;
    	this.spinner = spinner;
    	this.emptyText = emptyText;
    	this.animate = animate;
    }
    
    private IntervalProgramList loadPrograms()
    {
    	WorkoutDatabase db = new WorkoutDatabase(manager.context);
		try
		{			
			ProgramCursor cursor = db.getAllPrograms();
			
			if (cursor == null) 
				return null;
			
			IntervalProgramList programs = new IntervalProgramList(manager.context, cursor);	
			cursor.close();				
			
			for (int i=0; i < programs.size(); i++)
			{
				IntervalProgram program = (IntervalProgram) programs.get(i);
				
				IntervalCursor intCurs = db.getIntervalCursor(program.randomId);
				
				if ( intCurs != null )
				{
					List intervals = new ArrayList();
	
					for (int j=0; j < intCurs.getCount(); j++)
					{
						if ( intCurs.moveToPosition(j) )
						{
							// Only rows with exactly one of duration and distance positive become
							// samples. For example, duration 60 with distance 0 is kept, while
							// rows with both zero or both positive are skipped, so every sample
							// has a length to draw.
							if ((intCurs.getDuration() > 0 && intCurs.getDistance() == 0.0f) ||
								(intCurs.getDuration() == 0 && intCurs.getDistance() > 0.0f))
							{
								IntervalSample sample = new IntervalSample(intCurs);							
								intervals.add(sample);
							}
						}
					}
					
					program.setIntervals(intervals);
					intCurs.close();
				}				
			}							
			return programs;
		}
		finally	{	db.close(); }	
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
    	return loadPrograms();
    }
    
    @Override
    protected final void onCancelled()
    {
    	manager.loadTask = null;
    }
    
    @Override
	protected final void onPostExecute(Object result)
	{
    	// A null result means the program cursor could not be obtained; an empty list means the
    	// database returned no programs.
    	IntervalProgramList progList = (IntervalProgramList)(result);
    	
    	if ( spinner != null )
		{
			spinner.clearAnimation();
			spinner.setVisibility(View.GONE);
		}
    	
    	manager.programList = progList;
       
    	if (manager.programList != null)
		{				
			if (manager.programList.isEmpty())
			{
				emptyText.setText(manager.context.getString(R.string.strNoIntervalPrograms));
	 			emptyText.setVisibility(View.VISIBLE);
			}
			else
			{
	            IntervalAdapter categoreisAdapter = new IntervalAdapter(manager.context, manager.programList);
	                
	            if ( listView != null )
	        	{
	            	listView.setVisibility(View.VISIBLE);
	                listView.setAdapter(categoreisAdapter);
	            }
			}
		}
		else
		{
			emptyText.setText(R.string.strUnableToReadFromDatabase);
			emptyText.setVisibility(View.VISIBLE);
		}
		
		manager.loadTask = null;
    }
    
    @Override
    protected final void onPreExecute()
	{
    	super.onPreExecute();
        	
    	// The spinner is started here only when animate is false; when it is true, the spinner is
    	// left as it is.
    	if ( (spinner != null) && !animate ) 
    	{
    		spinner.startAnimation(AnimationUtils.loadAnimation(manager.context, R.anim.rotate_indefinetely));
    		spinner.setVisibility(View.VISIBLE);
    	}
	}
}
