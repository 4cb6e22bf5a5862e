/*
 * List adapter that shows the owner view's points of interest. Each row has a map marker image, a
 * distance, the title and an arrival state. Items are read straight from the owner's items list,
 * with no copy kept here.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PoiManager;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.PhotoLoader;
import com.evtabex.bicycle.utils.UnitSystem;

final class PoiStateAdapter extends BaseAdapter {

	final PoiStateView owner;

	PoiStateAdapter(PoiStateView owner) {
		this.owner = owner;
	}

	public final int getCount() {
		return owner.items.size();
	}

	public final Object getItem(int position) {
		return owner.items.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; a recycled view has every
			// field rewritten below.
			convertView = View.inflate(owner.getContext(), R.layout.poi_state_item, null);
		}
		PointOfInterest poi = (PointOfInterest) owner.items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		StringBuilder latlng = new StringBuilder();
		latlng.append(poi.getLatitude()).append(",").append(poi.getLongitude());
		// The marker image is requested at rowHeight by rowHeight for a "lat,lng" string such as
		// "31.2,121.4".
		String iconUrl = MapUrls.baiduMarkerUrl(owner.rowHeight, owner.rowHeight, latlng.toString());
		PhotoLoader.displayImage(iconUrl, icon, owner.rowHeight, owner.rowHeight);
		TextView tvDays = (TextView) convertView.findViewById(R.id.daysRemaining);
		double distance = poi.getDistanceM();
		// A stored distance of 0 counts as unknown. It is replaced by the distance to the best
		// current location when the service and a fix both exist.
		if (distance == 0) {
			if (LocationService.getInstance() != null && LocationService.getInstance().getBestLocation() != null) {
				distance = poi.distanceTo(LocationService.getInstance().getBestLocation());
			}
		}
		// A distance that is still zero or below shows as "-.-".
		if (distance <= 0) {
			tvDays.setText("-.-");
		} else {
			tvDays.setText(UnitSystem.createDefault().formatValue((float) distance));			
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
		tvTitle.setText(poi.getTitle());
		TextView tvType = (TextView) convertView.findViewById(R.id.type);
		// 通过状态计算到达类型
		if (PoiManager.getInstance().wasAlerted(poi)) {
			// An alerted point shows its approach time if one was recorded, or the arrived text
			// otherwise.
			long arriveTime = poi.getApproachedTime();
			if (arriveTime > 0) {
				tvType.setText(DateTextUtils.formatDateTime(arriveTime));
			} else {
				tvType.setText("已经到达");
			}
		} else if (PoiManager.getInstance().isNearest(poi)) {
			// Among points not yet alerted, only the one PoiManager reports as nearest is marked
			// as the current target.
			tvType.setText("当前目标");
		} else {
			tvType.setText("等待到达");
		}
		return convertView;
	}

}
