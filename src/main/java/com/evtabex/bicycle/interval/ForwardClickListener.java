/*
 * Passes icon clicks on to the editor's primaryCallback, read at click time so the one from the
 * latest setup is used.
 */
package com.evtabex.bicycle.interval;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	private final IntervalEditor owner;
	
	ForwardClickListener(IntervalEditor owner) { 
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.primaryCallback.onClick(v);
	}
}
