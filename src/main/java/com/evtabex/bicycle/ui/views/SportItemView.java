/*
 * A checkable list row that inflates the sport item layout into itself and shows a sport's icon,
 * drawn in the DarkBlack color, and its localized name. The checked state is a plain field shared
 * by isChecked, setChecked and toggle.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.SportType;

public final class SportItemView extends LinearLayout implements Checkable
{
	private boolean checked = false;

	private SportType sport = null;

	private View tickView = null;

	public SportItemView(Context context, SportType sport)
	{
		super(context);

		this.sport = sport;

		View.inflate(context, R.layout.sport_itemview, this);

		this.tickView = findViewById(R.id.tick);
		// setSport looks up child views, so it can run only after the inflate above; a null sport
		// makes it throw.
		this.setSport(sport);
	}

	public final void setSport(SportType sport)
	{
		// Can be called again on an existing row to show another sport, since it replaces both the
		// icon and the name.
		this.sport = sport;

		final ImageView iconView = (ImageView) findViewById(R.id.SportIcon);

		iconView.setImageDrawable(SportType.createIcon(this.sport.getType(), R.color.DarkBlack));

		final TextView textView = (TextView) findViewById(R.id.SportName);

		textView.setText(this.sport.getLocalizedName(getContext()));
	}

	public final SportType getSport()
	{
		return this.sport;
	}

	@Override
	public final boolean isChecked()
	{
		return this.checked;
	}

	@Override
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	@Override
	public final void toggle()
	{
		setChecked(!isChecked());
	}
}
