/*
 * Handler for AccessoryConnectActivity: a message whose what is 0 makes the activity dispatch an
 * EndoEvent built with 68. Every other what value is ignored.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class AccessoryConnectHandler extends Handler {

	final AccessoryConnectActivity activity;

	AccessoryConnectHandler(AccessoryConnectActivity accessoryConnectActivity) {
		this.activity = accessoryConnectActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dispatchEvent(new EndoEvent(68));
			break;
		}
	}
}
