/*
 * Draws a bar chart of heart-rate zones. Each HrZoneItem becomes an inflated column holding a
 * percent label, a colored bar and a zone label, appended to this layout. Column widths come from
 * the screen width and bar heights from a quarter of the screen height, both read once in the
 * constructor.
 */
package com.evtabex.bicycle.ui.hrZones;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;

public class HrZoneGraphItemView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private int totalWidth;
	private int columnWidth;
	private int wideWidth;
	private int maxBarHeight;

	public HrZoneGraphItemView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		totalWidth = GraphUiHelper.getScreenWidth(this.context);
		// A heightRatio of 1.0 gives a bar a quarter of the screen tall; on a 1920-pixel screen
		// 0.5 gives (int)(480 * 0.5) = 240.
		maxBarHeight = GraphUiHelper.getScreenHeight(this.context) / 4;
	}

	public void setZoneList(ArrayList list) {
		// Splits the screen into list size plus two columns; 5 zones on a 1080-pixel screen give
		// 1080 / 7 = 154, and an empty list gives half the width.
		columnWidth = totalWidth / (list.size() + 2);
		// Each column's outer layout is 1.25 times a column, so 154 becomes (int)(192.5) = 192.
		wideWidth = (int) (1.25 * columnWidth);
		// Existing children are not removed here, so each call appends its columns after those
		// already present.
		for (Object object : list) {
			HrZoneItem item = (HrZoneItem) object;
			View view = inflater.inflate(R.layout.hr_zone_graph_item_view, null);
			View layout = view.findViewById(R.id.hr_zone_graph_item);
			TextView percentTextView = (TextView) view.findViewById(R.id.Percent);
			TextView lableTextView = (TextView) view.findViewById(R.id.Zone);
			View bar = view.findViewById(R.id.bar);
			// -2 is WRAP_CONTENT, so each column has a fixed width and takes its height from its
			// content.
			LayoutParams params = new LinearLayout.LayoutParams(wideWidth, -2);
			layout.setLayoutParams(params);
			// The percent and zone labels share one params object at the narrower column width.
			params = new LinearLayout.LayoutParams(columnWidth, -2);
			percentTextView.setLayoutParams(params);
			lableTextView.setLayoutParams(params);
			percentTextView.setText(new StringBuilder(String.valueOf(item.percent)).append("%")
					.toString());
			// colorRes must be a color resource id, resolved through the view's resources.
			bar.setBackgroundColor(getResources().getColor(item.colorRes));
			bar.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					(int) (maxBarHeight * item.heightRatio)));
			// labelRes is taken as a string resource id through setText(int).
			lableTextView.setText(item.labelRes);
			addView(view);
		}
		invalidate();
	}
}
