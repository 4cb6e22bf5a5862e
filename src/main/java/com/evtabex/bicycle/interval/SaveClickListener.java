/*
 * Hands the Save click to the editor's refreshCallback, read at click time; setup must have
 * supplied it.
 */
package com.evtabex.bicycle.interval;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	private final IntervalEditor owner;
	
	SaveClickListener(IntervalEditor owner) { 
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.refreshCallback.refresh();
	}
}
