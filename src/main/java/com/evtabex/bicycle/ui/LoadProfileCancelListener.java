/*
 * Dialog cancel handler for the profile-loading progress dialog; it closes the profile activity
 * with RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**A way to cancel the loading of the profile.*/
final class LoadProfileCancelListener implements DialogInterface.OnCancelListener {
	final LoadProfileTask owner;

	LoadProfileCancelListener(LoadProfileTask owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// The result is set before finish so that the caller receives it.
		owner.activity.setResult(Activity.RESULT_CANCELED);
		owner.activity.finish();
	}
}
