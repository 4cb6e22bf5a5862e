/*
 * Shows the current points of interest in a list with an empty-state view, reloading from
 * PoiManager whenever it is shown and, while visible, at most every five seconds on event 6. The
 * adapter is built over this view, and items is cleared and refilled in place, so the list object
 * it refers to never changes.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.PoiManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

public final class PoiStateView extends FrameLayout {
	List items = new ArrayList();
	private ListView list;
	private BaseAdapter adapter;
	private boolean visible = false;
	private long lastRefresh;
	/**
	 * Starts at 60, but the constructor overwrites it with 48 dp converted to pixels.
	 */
	int rowHeight = 60;

	public PoiStateView(Context context) {
		super(context);
		lastRefresh = System.currentTimeMillis();
		View.inflate(getContext(), R.layout.poi_state_view, this);
		list = (ListView) findViewById(R.id.ListView);
		adapter = new PoiStateAdapter(this);
		list.setAdapter(adapter);
		rowHeight = GraphUiHelper.dpToPx(getContext(), 48.0F);
		list.setEmptyView(findViewById(R.id.tvListViewEmpty));
	}

	private void reload() {
		List list1 = PoiManager.getInstance().getPois();
		items.clear();
		items.addAll(list1);
		adapter.notifyDataSetChanged();
		lastRefresh = System.currentTimeMillis();
	}

	public final void onShow() {
		visible = true;
		reload();
	}

	public final void onEvent(EndoEvent event) {
		if (visible) {
			switch (event.getEventId()) {
			case 6:
				// Strictly more than 5000 ms must pass. After a reload at t=0, an event at 4.9 s
				// is ignored and one at 5.1 s reloads.
				if (System.currentTimeMillis() - lastRefresh > 5000L)
					reload();
				break;
			}
		}
	}

	public final void onHide() {
		visible = false;
	}
}
