/*
 * Supplies the content shown in the PopupSelector's popup for the row that was tapped.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

public interface PopupViewProvider {
	public View createView(View row);
}
