/*
 * Shows the search clear button while the search box holds text and hides it when the box is
 * empty.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	
	final TopicListActivity activity;
    SearchTextWatcher(final TopicListActivity activity){
    	this.activity = activity;
    }
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.searchClearButton.setVisibility(View.VISIBLE);
		} else {
			// GONE, not INVISIBLE, so the hidden button takes up no space.
			activity.searchClearButton.setVisibility(View.GONE);
		}
	}	

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
