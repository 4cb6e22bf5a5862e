/*
 * Builds a settings row by inflating the settings_button layout into itself, with a name, a
 * description, two images and a list. The constructor styles both texts and keeps the list, which
 * callers reach through getListView or fill through setAdapter. Enabling or disabling the row
 * passes the state down to every child it looks up. It also switches between black text with fully
 * opaque images and grey text with half-opaque images.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class SettingsListButton extends RelativeLayout {

	/**
	 * Found once in the constructor after inflation, then shared by getListView, setAdapter and
	 * setEnabled.
	 */
	private ListView listView;

	public SettingsListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this row as the root attaches the layout's children to it, so the
		// findViewById calls below only work after this line.
		mInflater.inflate(R.layout.settings_button, this);

		this.setBackgroundResource(R.color.icon_text_button_color);

		TextView description = (TextView) this.findViewById(R.id.Description);
		TextView name = (TextView) this.findViewById(R.id.Name);

		description.setTextColor(getContext().getResources().getColor(
				R.color.black));
		description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		name.setTextColor(getContext().getResources().getColor(R.color.black));
		name.setTypeface(Typeface.DEFAULT_BOLD);

		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		listView = (ListView) this.findViewById(R.id.List);
	}

	public ListView getListView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setDescription(String description) {
		TextView descriptionView = (TextView) this
				.findViewById(R.id.Description);
		descriptionView.setText(description);
	}

	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);

		TextView description = (TextView) this.findViewById(R.id.Description);
		TextView name = (TextView) this.findViewById(R.id.Name);

		ImageView del = (ImageView) this.findViewById(R.id.Del);
		ImageView icon = (ImageView) this.findViewById(R.id.Icon);

		description.setEnabled(enabled);
		name.setEnabled(enabled);

		del.setEnabled(enabled);
		icon.setEnabled(enabled);
		listView.setEnabled(enabled);

		// The disabled branch uses LightGrey text, and the enabled branch goes back to the same
		// black the constructor set.
		if (enabled == false) {
			description.setTextColor(getContext().getResources().getColor(
					R.color.LightGrey));
			name.setTextColor(getContext().getResources().getColor(
					R.color.LightGrey));

			// Alpha runs from 0 to 255, so 127 draws both images at about half opacity; enabling
			// puts them back to 255.
			del.setAlpha(127);
			icon.setAlpha(127);
		} else {
			description.setTextColor(getContext().getResources().getColor(
					R.color.black));
			name.setTextColor(getContext().getResources().getColor(
					R.color.black));
			del.setAlpha(255);
			icon.setAlpha(255);
		}
	}

	/**
	 * Looks the resource id up as text and hands it to setTitle(String), which writes it into the
	 * Name view.
	 */
	public void setTitle(int name) {
		String strName = getContext().getResources().getString(name);
		setTitle(strName);
	}

	public void setTitle(String name) {
		TextView nameView = (TextView) this.findViewById(R.id.Name);
		nameView.setText(name);
	}
}
