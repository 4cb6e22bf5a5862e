/*
 * A ViewFlipper used as a navigation stack. depth counts the views added; pushView adds a view and
 * slides to it, and popView slides back and removes the top view, finishing the host activity once
 * the last view is popped.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.evtabex.bicycle.R;

public class EndoFlipper extends ViewFlipper 
{
	protected int depth = 0;
	protected Activity activity;
	protected View rootView;
	
	/**
	 * The context must be an Activity: the cast fails otherwise, and popView needs it to call
	 * finish.
	 */
	public EndoFlipper(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		activity = (Activity) context;
		
	}
	
	private void setAnimationDurations() {
		this.getInAnimation().setDuration(500);
		this.getOutAnimation().setDuration(500);
	}
	
	/**
	 * addView already raises depth, but depth is set to 1 afterwards because removeAllViews does
	 * not reset it.
	 */
	public final void setRootView(View view)
	{
		this.removeAllViews();
		this.rootView = view;
		this.addView(rootView);
		this.depth = 1;
	}

	@Override
	public void addView(View v)
	{
		super.addView(v);
		depth ++ ;	
	}
	public final void pushView(View v) 
	{
		this.addView(v);

		setInAnimation(activity, R.anim.enter_left);
		setOutAnimation(activity, R.anim.exit_left);
		setAnimationDurations();
		showNext();
	}	



	/**
	 * Example: a root plus two pushes gives depth 3, and three pops go to 2, 1 and then 0, where
	 * the activity finishes instead of animating.
	 */
	public final void popView() 
	{
		View cur = this.getCurrentView();

		depth -- ;
		if(depth == 0)
		{
			activity.finish();
		}
		else
		{
			setInAnimation(activity, R.anim.enter_right);
			setOutAnimation(activity, R.anim.exit_right);
			setAnimationDurations();
			this.showPrevious();
			
			// The view captured before showPrevious is removed afterwards, so the previous view
			// stays on screen.
			this.removeView(cur);

		}	
	}
	public int getLevel() 
	{
		return depth;
	}	
}
