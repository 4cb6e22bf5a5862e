/*
 * Dialog click listener that holds the list fragment but does nothing when clicked.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener{
	
	final ActivityListFragment fragment;
	
	DeleteCancelListener(ActivityListFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
