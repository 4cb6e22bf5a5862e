/*
 * Switches a SportMainButton between pressed and normal colors as a touch goes down and ends, and
 * refreshes its colors on every other touch action.
 */
package com.evtabex.bicycle.ui.views;

import android.view.MotionEvent;
import android.view.View;

final class SportButtonTouchListener implements View.OnTouchListener
{
	final SportMainButton button;
	
	SportButtonTouchListener(SportMainButton button)
	{
		super();
		
		this.button = button;
	}
	
	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1)
	{
		switch (arg1.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	button.setColorsPressed(false);
                break;
            case MotionEvent.ACTION_DOWN:
            	button.setColorsPressed(true);
                break;
            default:
            	button.refreshColors();
                break;
        }
		
		// Returning false leaves the event unconsumed, so other handlers on the view still receive
		// it.
		return false;
	}
}
