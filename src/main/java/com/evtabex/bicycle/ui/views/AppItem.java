/*
 * A clickable row that inflates app_item_content into itself and shows an icon and a title through
 * its setters. Both constructors run the same init, which looks up the child views, so the setters
 * work only after construction.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class AppItem extends LinearLayout {

	private ImageView icon;
	private TextView title;
	private TextView text1;
	private TextView text2;
	private TextView prospect;

	public AppItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public AppItem(Context context){
		super(context);
		init(context);
	}
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.app_item_content, this);
		// Makes the whole row take clicks, not just its children.
		setClickable(true);

		icon = (ImageView) findViewById(R.id.image_iv);
		title = (TextView) findViewById(R.id.title);
		text1 = (TextView) findViewById(R.id.text_tv_one);
		text2 = (TextView) findViewById(R.id.text_tv_two);
		prospect = (TextView) findViewById(R.id.right_prospect);
	}

	/**
	 * resource is a drawable resource id shown in the image_iv view.
	 */
	public void setIcon(int resource) {
		icon.setImageResource(resource);
	}

	/**
	 * This overload takes a string resource id; the String one below sets the text directly.
	 */
	public void setTitle(int resource) {
		title.setText(resource);
	}
	public void setTitle(String title){
	  this.title.setText(title);
	}
}
