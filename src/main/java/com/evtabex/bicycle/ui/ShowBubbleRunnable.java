/*
 * Places the current chat bubble above a member's marker and brings that member into view. It runs
 * on the UI handler's thread after the worker has set currentView.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.GeoLocation;

final class ShowBubbleRunnable implements Runnable {
	private final GeoLocation location;
	private final BuddyPointOverlay overlay;

	ShowBubbleRunnable(BuddyPointOverlay overlay,
			GeoLocation geoLocation) {
		this.overlay = overlay;
		this.location = geoLocation;
	}

	@Override
	public final void run() {
		// Both bubbles are hidden first, so only currentView is visible afterwards.
		this.overlay.voiceBubbleView.setVisibility(View.GONE);
		this.overlay.textBubbleView.setVisibility(View.GONE);
		((TextView) this.overlay.currentView
				.findViewById(R.id.chatting_time_tv))
				.setVisibility(View.VISIBLE);
		GeoPoint point = new GeoPoint(this.location.getLatitudeE6(),
				this.location.getLongitudeE6());
		this.overlay.mapView.getController().animateTo(point);

		MapView.LayoutParams layoutParams = (MapView.LayoutParams) this.overlay.currentView
				.getLayoutParams();
		// The offset is half the icon width to the side and the icon height plus 50 upward. For
		// example, a 60x80 icon gives x 30 and y -130. Members without an icon use the unknown
		// bitmap's size.
		if (this.location.getIcon() != null) {
			layoutParams.x = (int) ((float) this.location.getIcon()
					.getWidth() * 0.5F);
			layoutParams.y = -(this.location.getIcon().getHeight() + 50);
		} else {
			layoutParams.x = (int) ((float) this.overlay.unknownBitmap
					.getWidth() * 0.5F);
			layoutParams.y = -(this.overlay.unknownBitmap.getHeight() + 50);
		}
		layoutParams.point = point;
		// The view is moved to the new point with updateViewLayout before it is made visible, so
		// it appears already in place.
		this.overlay.mapView.updateViewLayout(this.overlay.currentView,
				layoutParams);
		this.overlay.currentView.setVisibility(View.VISIBLE);
		this.overlay.mapView.invalidate();
	}
}
