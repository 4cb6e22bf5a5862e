/*
 * Binds each GeoLocation in MemberStateView's members list to a row showing avatar, distance from
 * the current best location, username and last update time. It keeps no copy of the list, so once
 * notified it reflects whatever the view last put there.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.PhotoLoader;
import com.evtabex.bicycle.utils.UnitSystem;

final class PoiAdapter extends BaseAdapter {
	final MemberStateView view;

	public PoiAdapter(MemberStateView memberstateview) {
		super();
		view = memberstateview;
	}

	@Override
	public final int getCount() {
		return view.members.size();
	}

	@Override
	public final Object getItem(int i) {
		return view.members.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final View getView(int i, View view1, ViewGroup viewgroup) {
		if (view1 == null)
			view1 = View.inflate(view.getContext(), R.layout.poi_state_item,
					null);
		GeoLocation geolocation = (GeoLocation) view.members.get(i);
		ImageView imageview = (ImageView) view1.findViewById(R.id.icon);
		// The else branch resets the image so a recycled row does not keep the previous member's
		// avatar.
		if (geolocation.avatarId != null){
		    PhotoLoader.displayImage(geolocation.avatarId, imageview, view.avatarSize,
					view.avatarSize);	
		}else{
			imageview.setImageResource(R.drawable.avatar);
		}
		TextView textview = (TextView) view1.findViewById(R.id.daysRemaining);
		// Stays 0 when LocationService has no instance or no best location.
		double d = 0.0D;
		if(LocationService.getInstance()!=null){
			if (LocationService.getInstance().getBestLocation() != null)
				d = geolocation
						.distanceTo(LocationService.getInstance()
								.getBestLocation());
		}
		
		// A zero distance, whether unknown or real, shows -.- instead of a value; otherwise a
		// distance such as 1234.5 is passed to formatValue as a float.
		if (d <= 0.0D) {
			textview.setText("-.-");
		} else {
			textview.setText(UnitSystem.createDefault().formatValue((float) d));
		}
		((TextView) view1.findViewById(R.id.title))
				.setText(geolocation.username);
		((TextView) view1.findViewById(R.id.type))
				.setText((new StringBuilder()).append("最后更新:")
						.append(DateTextUtils.formatTimestamp( geolocation.getLabel() )).toString());
		return view1;
	}
}
