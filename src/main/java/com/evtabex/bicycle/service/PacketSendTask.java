/*
 * Posts one packet over HTTP off the main thread and ignores any reply; LocationService uses it to
 * upload positions when the XMPP session is not online. Send errors are only printed.
 */
package com.evtabex.bicycle.service;

import android.os.AsyncTask;

import com.evtabex.bicycle.utils.HttpUtil;

import org.jivesoftware.smack.packet.Packet;

final class PacketSendTask extends AsyncTask {

	final LocationService service;

	PacketSendTask(LocationService service) {
		super();
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Packet packet = (Packet) params[0];
		try {
			HttpUtil.sendPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
