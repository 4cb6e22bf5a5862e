/*
 * Feeds the map screen's nearby list. Each row is inflated or reused, and its avatar is loaded
 * from a media URL built with HttpUtil. Point-of-interest avatars are drawn in grey when source is
 * 0, and tapping them opens the chat footer. Location avatars use avatarId or, when that is null,
 * the user part of the address, and tapping them shows the contact popup.
 */
package com.evtabex.bicycle.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.JidUtils;

/**
 * List adapter over the shared AppSettings.nearbyItems. Each row is either a PointOfInterest or a
 * GeoLocation, and other types get a bare row.
 */
final class MapTaskAdapter extends BaseAdapter {
	final EndoMapActivity activity;

	private MapTaskAdapter(EndoMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	MapTaskAdapter(EndoMapActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		// The count and items are read from the shared list on every call, so changes to it show
		// up after the next refresh.
		return AppSettings.nearbyItems.size();
	}

	@Override
	public final Object getItem(final int position) {
		return AppSettings.nearbyItems.get(position);
	}

	@Override
	public final long getItemId(final int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, final View view, final ViewGroup parent) {

		View rowView = view;
		// A recycled row is reused when given; only a null view leads to inflation.
		if (rowView == null) {
			rowView = activity.inflater.inflate(R.layout.workout_map_task_item,
					null);
		}
		Object object = getItem(position);
		CacheImageView avatar = (CacheImageView) rowView
				.findViewById(R.id.task_item_icon_iv);
		rowView.findViewById(R.id.task_item_falg_tv);
		rowView.findViewById(R.id.task_item_text);
		if(object instanceof PointOfInterest){
			PointOfInterest poi = (PointOfInterest)object;
			// The URL is the feed base followed by mediaIdUrlFormat filled in with the avatar id.
			String avatarUrl= HttpUtil.getFeedUrl() +  String.format(HttpUtil.mediaIdUrlFormat, poi.avatarId);
			avatar.setUrl(avatarUrl);
			
			if(poi.source == 0){
				// 灰度显示
			    ColorMatrix cm = new ColorMatrix();  
			    // Saturation 0 removes all colour, so the avatar is drawn in grey.
			    cm.setSaturation(0);  
			    avatar.setColorFilter(new ColorMatrixColorFilter(cm));
			}else{
				// Clears any grey filter left over from a recycled row.
				avatar.setColorFilter(null);	
			}
			avatar.setClickable(true);
			avatar.setOnClickListener(new TaskItemClickListener(this));
		}else if(object instanceof GeoLocation){
			GeoLocation contact = (GeoLocation)object;
			String jid=JidUtils.parseJidUsername(contact.getAddress());
			// Falls back to the username parsed from the address when avatarId is null.
			String id=contact.avatarId!=null?contact.avatarId:jid;
			String avatarUrl= HttpUtil.getFeedUrl() +  String.format(HttpUtil.mediaIdUrlFormat, id);
			avatar.setUrl(avatarUrl);
			avatar.setColorFilter(null);
			avatar.setClickable(true);
			avatar.setTag(object);
			avatar.setOnClickListener(new GeoLocationClickListener(this, contact));
		}
		
		return rowView;
	}
}
