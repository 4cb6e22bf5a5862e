/*
 * Compound view that inflates the dashboard_view layout into itself in its constructor and adds no
 * other behaviour.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class DashBoardView extends LinearLayout {

  public DashBoardView(Context context, AttributeSet attrs) {
	super(context, attrs);
	LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	li.inflate(R.layout.dashboard_view, this);
	
  }
	
}
