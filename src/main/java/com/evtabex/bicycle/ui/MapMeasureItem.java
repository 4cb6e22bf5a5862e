/*
 * A LinearLayout that inflates the measure item layout into itself and lets callers set the text
 * of its title and value views.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class MapMeasureItem extends LinearLayout {
	TextView titleView,valueView;
	public MapMeasureItem(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated children are attached to this view, so the lookups below find them.
		inflater.inflate(R.layout.map_measure_item, this);   
		titleView = (TextView) findViewById(R.id.MapMeasureItemText);
		valueView = (TextView) findViewById(R.id.MapMeasureItemValue);
	}
	
	public void setTitle(CharSequence text){
		titleView.setText(text);
	}
	
	public void setValue(String text){
		valueView.setText(text);
	}
}
