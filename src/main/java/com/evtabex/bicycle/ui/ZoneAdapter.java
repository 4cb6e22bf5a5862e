/*
 * List adapter that offers a fixed menu of summary fields, each with a numeric id, a name string
 * and an icon. The list is built once in the constructor. Steps and step cadence are added only
 * when the default sport is a distance type, so the count is either 13 or 15. Each row shows the
 * item's name and icon.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;

public final class ZoneAdapter extends BaseAdapter {

	/**
	 * Holds ZoneItem entries in display order, which is not id order. For example, id 9 sits at
	 * position 3 and id 3 at position 4.
	 */
	private ArrayList zones;
	private LayoutInflater inflater = null;

	public ZoneAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ArrayList zones = new ArrayList();
		zones.add(new ZoneItem(0, R.string.strDuration, R.drawable.summary_icon_duration));
		zones.add(new ZoneItem(1, R.string.strDistance, R.drawable.summary_icon_distance));
		zones.add(new ZoneItem(2, R.string.strSpeed, R.drawable.summary_icon_speed));
		zones.add(new ZoneItem(9, R.string.strPace, R.drawable.summary_icon_pace));
		zones.add(new ZoneItem(3, R.string.strAverageSpeed, R.drawable.summary_icon_avgspeed));
		zones.add(new ZoneItem(10, R.string.strAveragePace, R.drawable.summary_icon_avgpace));
		zones.add(new ZoneItem(14, R.string.strAltitude, R.drawable.summary_icon_altitude));
		zones.add(new ZoneItem(4, R.string.strCalories, R.drawable.summary_icon_calories));
		zones.add(new ZoneItem(5, R.string.strHeartRate, R.drawable.summary_icon_heartrate));
		zones.add(new ZoneItem(6, R.string.strHrAvg, R.drawable.summary_icon_avgheartrate));
		zones.add(new ZoneItem(7, R.string.strGoal, R.drawable.summary_icon_goal));
		zones.add(new ZoneItem(8, R.string.strCadence, R.drawable.summary_icon_cadence));
		zones.add(new ZoneItem(15, R.string.strHydration, R.drawable.summary_icon_hydration));
		// Checked only at construction, so changing the default sport later does not change an
		// existing adapter's list.
		if (SportType.isDistanceType(AppSettings.getDefaultSport())) {
			zones.add(new ZoneItem(11, R.string.strSteps, R.drawable.summary_icon_steps));
			zones.add(new ZoneItem(12, R.string.strCadenceSPM, R.drawable.summary_icon_steps_cadence));
		}
		this.zones = zones;
	}

	public final int getCount() {
		return zones.size();
	}

	public final Object getItem(int position) {
		return zones.get(position);
	}

	/**
	 * Returns the item's own id, not its position, so a listener reading the id gets 9 for
	 * position 3.
	 */
	public final long getItemId(int position) {
		return ((ZoneItem) zones.get(position)).id;
	}

	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// Inflated with no parent, so layout params on the row layout's root are not applied.
			row = inflater.inflate(R.layout.zone_item_view, null);
		}
		((TextView) row.findViewById(R.id.ZoneName)).setText(((ZoneItem) getItem(position)).nameRes);
		((ImageView) row.findViewById(R.id.ZoneIcon)).setImageResource(((ZoneItem) getItem(position)).iconRes);
		return row;
	}

}
