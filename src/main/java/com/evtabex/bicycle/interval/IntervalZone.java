/*
 * Shows the current interval of a running workout. It inflates a layout with pointer and sausage
 * areas that an IntervalPanel fills, and drives a stretch-space view that displays the current
 * sample's zone. updateZone redraws only when the program's or the sample's hash differs from the
 * previous call. setSpaceLL must be called before updateZone, because both of its paths use the
 * space view.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.views.DashBoardStretchSpace;

public class IntervalZone extends LinearLayout
{
	private Context context = null;
	private LinearLayout zoneView, pointerView, sausageView;
	private IntervalPanel pointerSausage;
	private DashBoardStretchSpace space;
	
	private int programHash = 0;
	private int sampleHash = 0;
	
	public IntervalZone(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context; 
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.zoneView = (LinearLayout) inflater.inflate(R.layout.interval_zone, this);        

        pointerView = (LinearLayout) zoneView.findViewById(R.id.pointer);
        sausageView = (LinearLayout) zoneView.findViewById(R.id.sausage); 
        
        pointerSausage = new IntervalPanel(this.context, null, false, true);
	}
	
	public final void updateZone(Workout workout, IntervalProgram program, IntervalSample sample)
	{
		try
		{
			boolean forceUpdate = false;		
			// Hashes rather than references are compared, so edits to the same sample object also
			// count, since its hash is built from its fields.
			if ( program.hashCode() != programHash || sample.hashCode() != sampleHash )
				forceUpdate = true;				

			if (forceUpdate)
			{
				pointerSausage.attachWorkout(program, zoneView, pointerView, sausageView, workout, false);
				pointerSausage.refreshViews();
		
				space.setIntensity(sample.getZone());
				space.invalidate();
			}
			
			programHash = program.hashCode();
			sampleHash = sample.hashCode(); 
		}
		catch (Exception stackEx)
		{
			// Any failure, such as a null program or sample, clears the displayed zone by passing
			// -1.
			space.setIntensity(-1);
			space.invalidate();
		}				
	}
	
	public void setSpaceLL(DashBoardStretchSpace space)
	{
		this.space = space;
		pointerSausage.headerLayout = space;
		this.space.setPointerSausage(pointerSausage);
	}
}
