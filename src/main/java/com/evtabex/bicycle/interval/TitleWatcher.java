/*
 * Copies the title field's text into the editor's current program after each change; the other two
 * hooks do nothing.
 */
package com.evtabex.bicycle.interval;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleWatcher implements TextWatcher {
	private final IntervalEditor owner;
	
    TitleWatcher(IntervalEditor owner) { this.owner = owner; }
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		owner.program.title = s.toString();
	}
}
