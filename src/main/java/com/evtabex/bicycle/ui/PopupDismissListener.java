/*
 * Registered as the selector popup's dismiss listener. onDismiss has an empty body, so closing the
 * window triggers nothing else.
 */
package com.evtabex.bicycle.ui;

import android.widget.PopupWindow.OnDismissListener;

final class PopupDismissListener implements OnDismissListener {
	final PopupSelector popup;

	PopupDismissListener(PopupSelector popup) {
		this.popup = popup;
	}

	@Override
	public final void onDismiss() {
	}
}
