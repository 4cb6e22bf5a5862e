/*
 * Compound view that inflates manual_workout_button into itself and keeps its icon, value,
 * description and separator views. Its setters take resource ids rather than literal text or
 * images.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class ManualWorkoutButton extends LinearLayout
{
	ImageView iconView;
	TextView valueView;
	TextView descriptionView;
	View separatorView;
	
	public ManualWorkoutButton(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.manual_workout_button, this);
		
		iconView = (ImageView) findViewById(R.id.Icon);
		valueView = (TextView) findViewById(R.id.Value);
		descriptionView = (TextView) findViewById(R.id.Description);
		separatorView = (View) findViewById(R.id.Separator);
	}
	
	public final void hideSeparator()
	{
		// GONE takes the separator out of the layout entirely, so it leaves no gap.
		separatorView.setVisibility(View.GONE);
	}
	
	/**
	 * value and description are string resource ids passed to setText(int), not numbers to
	 * display.
	 */
	public final void setContent(int icon, int value, int description)
	{
		iconView.setImageResource(icon);
		valueView.setText(value);
		descriptionView.setText(description);
	}
	
	public void setDescription(int v)
	{
		descriptionView.setText(v);
	}
	
	public void setIcon(int icon)
	{
		iconView.setImageResource(icon);
	}
	
	public void setTitle(int v)
	{
		valueView.setText(v);
	}

}
