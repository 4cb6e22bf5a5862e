/*
 * Declares callbacks for when lists finish loading and when a named list changes.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

public interface PrivacyListListener extends IInterface {
	public void onListsLoaded();

	public void onListChanged(String name);
}
