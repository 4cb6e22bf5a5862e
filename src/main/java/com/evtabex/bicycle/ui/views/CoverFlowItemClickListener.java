package com.evtabex.bicycle.ui.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tapped cover's position on to the cover flow's button listener.
 */
final class CoverFlowItemClickListener implements AdapterView.OnItemClickListener {
	private final CoverFlow flow;

	CoverFlowItemClickListener(CoverFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (flow.buttonClickListener != null) {
			flow.buttonClickListener.showWarningResource(position);
		}
	}
}
