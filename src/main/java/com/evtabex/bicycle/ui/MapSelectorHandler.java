package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtabex.bicycle.utils.MapBounds;

import java.util.List;

final class MapSelectorHandler extends Handler {

	final AddressSelectorForMap selector;

	MapSelectorHandler(AddressSelectorForMap selector) {
		this.selector = selector;
	}

	/**
	 * 100 fits the map to the point list in obj, 101 shows loading text, 102 resets state,
	 * clears overlays, then redraws, and 103 closes the loading text and tells the route failed.
	 * Other codes are ignored.
	 */
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			// 缩放到合适的范围
			MapBounds.zoomToFit(this.selector.mapController, (List) msg.obj, true);
		} else if (msg.what == 101) {
			this.selector.showProgress(this.selector, "正在加载线路信息...");
		} else if (msg.what == 102) {
			AddressSelectorForMap.dismissProgress();
			AddressSelectorForMap.clearLoadRouteNode(this.selector);
			AddressSelectorForMap.finishSelection(this.selector);
		} else if (msg.what == 103) {
			AddressSelectorForMap.dismissProgress();
			Toast.makeText(this.selector, "抱歉，未找到线路结果", Toast.LENGTH_SHORT).show();
		}
	}

}
