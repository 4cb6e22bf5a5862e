/*
 * Cancel listener given to the folder-loading progress dialog; it keeps a reference to the
 * LoadFoldersTask that showed it.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class LoadFoldersCancelListener implements DialogInterface.OnCancelListener {

	final LoadFoldersTask task;

	LoadFoldersCancelListener(LoadFoldersTask task){
		this.task = task;
    }
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
