/*
 * Forwards the menu index held as the clicked view's Integer tag to onMenuAction. A missing or
 * non-Integer tag throws.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectIndexClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		int iIndex = ((Integer) view.getTag()).intValue();
		activity.onMenuAction(iIndex);
	}

	SelectIndexClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
