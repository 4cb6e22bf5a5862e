/*
 * Refreshes the filter view whenever the view it is attached to is clicked.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;

final class FilterClickListener implements android.view.View.OnClickListener {
	final ChallengeFilterView filterView;

	FilterClickListener(ChallengeFilterView challengefilterview) {
		filterView = challengefilterview;
	}

	public final void onClick(View view) {
	    filterView.refresh();
	}
}
