/*
 * Backs the sport picker with three groups in one flat list. Position 0 holds the current default
 * sport. Next come the most-used sports from the workout database, topped up with a fixed set of
 * common codes. Last comes every sport from SportType.getAllSports(). The constructor builds the
 * list and records where the last group starts. getView uses that index to show a header label on
 * the first row of each group, and draws an icon for each row.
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
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;

public final class SportListAdapter extends BaseAdapter {
	private static int[] itemBackgrounds = ListViewStyler.getListColors();
	/**
	 * These codes are appended to the most-used group when the database list lacks them, so that
	 * group always holds at least these six.
	 */
	private static int[] defaultSportCodes = { 18, 0, 14, 1, 200, 201, };
	private Context context = null;
	/**
	 * Index of the first all-sports row; it starts at 1 to skip the current-sport row. Example: a
	 * database list of two codes, both among the six defaults, grows to six entries, so this
	 * becomes 7.
	 */
	private int allSportsPosition = 1;
	private LayoutInflater inflater = null;
	private ArrayList items = null;

	public SportListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
		items.add(new SportType(AppSettings.getDefaultSport()));

		// most used sports
		WorkoutDatabase db = new WorkoutDatabase(context);
		ArrayList<SportType> recentSports = db.getMostUsedSports();
		db.close();

		// Walking, Running, ..., Motorcycle, Car
		for (int i = 0; i < defaultSportCodes.length; ++i) {
			boolean needAdd = true;
			// The inner scan finishes before the add below, so growing the list inside the outer
			// loop never disturbs an active iterator.
			for (SportType st : recentSports) {
				if (st.getType() == defaultSportCodes[i]) {
					needAdd = false;
					break;
				}
			}

			if (needAdd) {
				recentSports.add(new SportType(defaultSportCodes[i]));
			}
		}

		if (recentSports != null) {
			items.addAll(recentSports);
			allSportsPosition += recentSports.size();
		}
		items.addAll(SportType.getAllSports());
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int background = itemBackgrounds[position % itemBackgrounds.length];
		View view;

		// A recycled view keeps the previous row's separator text and visibility, so the separator
		// is set again below for every row.
		if (null != convertView) {
			view = convertView;
		} else {
			view = this.inflater.inflate(R.layout.sport_itemview, null);
		}

		view.setBackgroundResource(background);

		TextView tvSeparator = (TextView) view.findViewById(R.id.SeparatorText);
		Context ctx = this.context;
		tvSeparator.setBackgroundResource(ListStyleValues.separatorBackgroundRes);
		tvSeparator.setTextColor(ctx.getResources().getColor(ListStyleValues.separatorTextRes));
		boolean separatorVisible = false;
		if (position == 0) {
			tvSeparator.setText(R.string.strCurrentSport);
			separatorVisible = true;
		} else if (1 == position && 1 != allSportsPosition) {
			tvSeparator.setText(R.string.strMostUsedSports);
			separatorVisible = true;
		} else if (allSportsPosition == position) {
			tvSeparator.setText(R.string.strAllSports);
			separatorVisible = true;
		}

		tvSeparator.setVisibility(separatorVisible ? View.VISIBLE : View.GONE);

		TextView textView = (TextView) view.findViewById(R.id.SportName);
		textView.setText(((SportType) getItem(position)).getNameResId());

		ImageView imageView = (ImageView) view.findViewById(R.id.SportIcon);
		imageView.setImageDrawable(SportType.createIcon(((SportType) getItem(position)).getType(),
				R.color.sport_list_icon));

		return view;
	}
}
