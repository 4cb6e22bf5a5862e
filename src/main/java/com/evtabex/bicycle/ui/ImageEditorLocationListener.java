package com.evtabex.bicycle.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtabex.bicycle.service.LocationService;

/**
 * Fills ImageEditor's place field from a one-shot location fix.
 */
final class ImageEditorLocationListener implements BDLocationListener {
	final ImageEditor editor;

	ImageEditorLocationListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location.getAddrStr() != null || LocationService.getInstance().getAddress() != null) {
			editor.locEdit.setText(LocationService.getInstance().getCity());
			editor.media.setLatitude(location.getLatitude());
			editor.media.setLongitude(location.getLongitude());
		} else {
			editor.locEdit.setText("无法获取位置信息!!");
		}
	}
}
