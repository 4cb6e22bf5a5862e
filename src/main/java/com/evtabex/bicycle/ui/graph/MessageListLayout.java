/*
 * LinearLayout that inflates the track_messagelist layout into itself when built from XML, then
 * keeps references to the inner LinearLayout with id trackMessageListView and to the application
 * object.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;

public class MessageListLayout extends LinearLayout {
	private LayoutInflater inflater;
	private LinearLayout messageListView;
	private BicycleApplication application;


	public MessageListLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views as children, so the findViewById
		// call next can find them.
		inflater.inflate(R.layout.track_messagelist, this);
		messageListView =(LinearLayout)findViewById(R.id.trackMessageListView);
		application = (BicycleApplication) context.getApplicationContext();
	}
}
