/*
 * Inflates the tooltips layout as a child that fills this LinearLayout, then looks up its tail
 * view by id.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class ToolTipsView extends LinearLayout {
	
	private View tooltipView;
	private View tailView;

	public ToolTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Because the inflate call has a null root, the inflated view gets no layout params, so
		// they are supplied in addView below.
		tooltipView = LayoutInflater.from(context).inflate(R.layout.tooltips, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.addView(tooltipView, params);
		
		tailView = tooltipView.findViewById(R.id.tooltips_tail);
	}

}
