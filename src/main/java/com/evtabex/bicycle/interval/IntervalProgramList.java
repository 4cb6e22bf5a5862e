/*
 * Builds the flat list that the program adapter shows: programs read from a cursor, each group
 * preceded by a header entry built from a title string. One header goes in front of the first user
 * program and one in front of the first program of any other kind.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.ProgramCursor;

import java.util.ArrayList;

public final class IntervalProgramList extends ArrayList
{
	private boolean hasMyPrograms = false;
	private boolean hasPredefined = false;
	
	public IntervalProgramList()
	{
		super();
	}
		
	public IntervalProgramList(Context context, ProgramCursor cursor)
	{		
		super();
		
		String str = "count: " + cursor.getCount();
		for (int i=0; i < cursor.getCount(); i++)
		{
			if ( cursor.moveToPosition(i) )
			{
				IntervalProgram program = new IntervalProgram(cursor);
	
				// kind 1 marks the user's own programs
				if (!hasMyPrograms && program.kind == 1)
				{
					hasMyPrograms = true;
					this.add(new IntervalProgram(context.getResources().getString(R.string.strMyPrograms)));
				}
				
				if ( program.kind != 1 && !hasPredefined )
				{
					hasPredefined = true;
					this.add(new IntervalProgram(context.getResources().getString(R.string.strPredefined)));
				}
				
				this.add(program);
			}
		}	
	}
	
	public final IntervalProgram getProgram(int pos)
	{
		// Out-of-range positions return null rather than throwing.
		if ( pos < 0 || pos >= this.size() )
			return null;
		
		return (IntervalProgram) this.get(pos);
	}
}
