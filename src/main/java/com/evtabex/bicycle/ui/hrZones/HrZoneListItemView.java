/*
 * Lists heart-rate zones as rows inflated from hr_zone_list_item_view. Each row holds a color
 * swatch, a label and the zone's time, which GraphUiHelper.formatClockHms formats from whole
 * seconds. Each setZoneList call first clears the previous rows, so the list always matches the
 * last list passed in.
 */
package com.evtabex.bicycle.ui.hrZones;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;

public class HrZoneListItemView extends LinearLayout {
	private LayoutInflater inflater;
	private Context context;
	private int columnWidth;
	private int totalWidth;
	private int maxBarHeight;
	private int iconWidth;

	public HrZoneListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		totalWidth = GraphUiHelper.getScreenWidth(this.context);
		maxBarHeight = GraphUiHelper.getScreenHeight(this.context) / 4;
	}

	public void setZoneList(ArrayList list) {
		// Removing old rows first makes repeated calls replace the list rather than append to it.
		removeAllViews();
		columnWidth = totalWidth / (list.size() + 2);
		iconWidth = (int) (1.25 * columnWidth);
		for (Object object : list) {
			HrZoneItem item = (HrZoneItem) object;
			View view = inflater.inflate(R.layout.hr_zone_list_item_view, null);
			ImageView iconView = (ImageView) view.findViewById(R.id.Icon);
			TextView lableTextView = (TextView) view.findViewById(R.id.Lable);
			TextView durationTextView = (TextView) view
					.findViewById(R.id.Duration);
			// The swatch is a plain background fill from the colorRes color resource.
			iconView.setBackgroundColor(getResources().getColor(item.colorRes));
			// labelText is an int, so setText(int) treats it as a string resource id.
			lableTextView.setText(item.labelText);
			// Integer division drops the milliseconds, so 59,999 ms is formatted as 59 seconds; a
			// space is put before the formatted time.
			durationTextView.setText(" " + GraphUiHelper.formatClockHms(item.durationMillis/1000));
			addView(view);
		}
		invalidate();
	}
}
