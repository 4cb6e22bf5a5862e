/*
 * Passes the raw bytes of each ANT receive broadcast to the connector's sensor host; other actions
 * and a missing host are ignored.
 */
package com.ralrevio.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//BroadcastReceiver for ANT messages
	final class AntMessageReceiver extends BroadcastReceiver {

		private AntConnector connection;
		
		AntMessageReceiver(AntConnector connection) {
			this.connection = connection;
		}
		@Override
		public final void onReceive(Context context, Intent intent) {
			
			String classEvent = intent.getAction();

			if (classEvent.equals("com.dsi.ant.intent.action.ANT_RX_MESSAGE_ACTION")) {

				// The bytes reach the host exactly as received, with no length check here.
				byte[] antRxMessage = intent.getByteArrayExtra("com.dsi.ant.intent.ANT_MESSAGE");

				if (connection.getSensorHost() != null) {
					connection.getSensorHost().processMessage(antRxMessage);
				}
			}
		}
	}
