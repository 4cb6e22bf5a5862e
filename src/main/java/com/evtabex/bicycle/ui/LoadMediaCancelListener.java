/*
 * Cancel listener given to the media-loading progress dialog; it keeps a reference to the
 * LoadMediaTask that showed it.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class LoadMediaCancelListener implements DialogInterface.OnCancelListener {

	final LoadMediaTask task;

	LoadMediaCancelListener(LoadMediaTask task){
		this.task = task;
    }
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
