/*
 * When the search progress dialog is cancelled, closes the owning task's activity with result 0,
 * which is RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class SearchGroupCancelListener implements android.content.DialogInterface.OnCancelListener {
final SearchGroupTask owner;
	SearchGroupCancelListener(SearchGroupTask searchgrouptask) {
		this.owner = searchgrouptask;
	}
	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		owner.activity.setResult(0);
		owner.activity.finish();
	}
}
