/*
 * Runs a topic search when the keyboard's search action is pressed in the activity's search box.
 */
package com.evtabex.bicycle.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TopicSearchActionListener implements TextView.OnEditorActionListener {
    final TopicListActivity activity;
	TopicSearchActionListener(final TopicListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		if (v == activity.searchEditText) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// An empty box is not searched, but the action still counts as handled, so the key
				// is consumed either way.
				if(activity.searchEditText.getText().length()>0){
					TopicListActivity.searchByInput(activity);
				}				
				handled = true;
			}
		}

		return handled;
	}

}
