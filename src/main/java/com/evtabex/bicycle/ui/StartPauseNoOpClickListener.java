/*
 * Click listener that ignores every click; assigning it disables a button.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class StartPauseNoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
