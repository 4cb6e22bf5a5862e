/*
 * Negative-button listener of the long-press delete dialog in MediaDeleteLongClickListener; it
 * holds the fragment the dialog belongs to.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class PhotoDeleteCancelListener implements DialogInterface.OnClickListener {

	final MediaFragment fragment;

	PhotoDeleteCancelListener(MediaFragment fragment){
		this.fragment = fragment;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
