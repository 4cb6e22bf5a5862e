/*
 * Lets the switch button show or hide the smiley panel through the fragment's toggleSmileyPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SmileyToggleListener implements  View.OnClickListener
{
	SmileyToggleListener(CommentFragment fragment)
	{
		this.fragment = fragment;
	}
	
	final CommentFragment fragment;
	
	@Override
	public final void onClick(View paramView) {
		fragment.toggleSmileyPanel();
	}
}
