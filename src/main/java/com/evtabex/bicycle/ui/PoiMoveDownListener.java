/*
 * Click handler that moves one point of interest one position later in the adapter's pois list and
 * redraws the list.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

import java.util.Collections;

final class PoiMoveDownListener implements View.OnClickListener {

	final PoiListAdapter adapter;
	private final PointOfInterest poi;

	PoiMoveDownListener(PoiListAdapter adapter, PointOfInterest poi) {
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public final void onClick(View view) {
		int idx = this.adapter.pois.indexOf(this.poi);
		// A point that is missing or already last is left alone. For example, with three points,
		// index 2 returns here, while index 0 swaps with index 1 and both get cached set.
		if ((idx == -1) || (idx == (this.adapter.pois.size() - 1))) {
			return;
		}
		((PointOfInterest) this.adapter.pois.get(idx)).cached = true;
		((PointOfInterest) this.adapter.pois.get(idx + 1)).cached = true;
		Collections.swap(this.adapter.pois, idx, idx + 1);
		adapter.notifyDataSetChanged();
	}
}
