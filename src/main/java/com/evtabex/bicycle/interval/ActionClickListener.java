/*
 * Click handler that leaves the editor's wheel mode on every click of the view it is attached to.
 */
package com.evtabex.bicycle.interval;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	final IntervalEditor editor;

	ActionClickListener(IntervalEditor intervalEditor) {
		editor = intervalEditor;
	}
	
	@Override
	public final void onClick(View v) {
		editor.endWheelMode();
	}

}
