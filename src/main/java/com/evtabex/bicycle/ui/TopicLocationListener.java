/*
 * Receives location fixes and sets the topic's location label. Either the fix's own address or the
 * service's stored address is enough to show the service's city. If neither is present, a fixed
 * failure message is shown.
 */
package com.evtabex.bicycle.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtabex.bicycle.service.LocationService;

final class TopicLocationListener implements BDLocationListener {
	final PublisherTopic topic;

	TopicLocationListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	/**
	 * POI callbacks are ignored.
	 */
	@Override
	public final void onReceivePoi(BDLocation location) {

	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location.getAddrStr() != null) {
			// The fix's address is only checked for null. The text shown is always the city from
			// LocationService.
			topic.locationText.setText(LocationService.getInstance().getCity());
		}
		else if (LocationService.getInstance().getAddress() != null) {
			topic.locationText.setText(LocationService.getInstance().getCity());
		}
		else {
			topic.locationText.setText("无法获取位置信息!!");
		}
	}
}
