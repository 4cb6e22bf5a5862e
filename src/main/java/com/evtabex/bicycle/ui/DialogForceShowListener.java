/*
 * When its button is clicked, forces the dialog closed. It sets the private mShowing flag on the
 * dialog's direct superclass to true, then calls dismiss, which closes the dialog once that flag
 * is set. If the reflection throws, the exception is swallowed and dismiss is not reached.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogForceShowListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	DialogForceShowListener(PublisherTopic topic) {
		this.topic = topic;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    try {
	        Field field = dialog.getClass().getSuperclass()
	                .getDeclaredField("mShowing");
	        field.setAccessible(true);

	        field.set(dialog, true);

	        dialog.dismiss();
	    } catch (Exception e) {
	    	
	    }
	}
}
