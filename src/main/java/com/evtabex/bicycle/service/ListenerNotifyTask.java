/*
 * Sends one packet over HTTP in the background and hands any non-null reply to the
 * PoiPacketListener given at construction. LocationService uses it for POI requests when the XMPP
 * session is not online.
 */
package com.evtabex.bicycle.service;

import android.os.AsyncTask;

import com.evtabex.bicycle.utils.HttpUtil;

import org.jivesoftware.smack.packet.Packet;

final class ListenerNotifyTask extends AsyncTask {

	final LocationService service;
	
	PoiPacketListener listener = null;

	ListenerNotifyTask(LocationService service,PoiPacketListener listener) {
		super();
		this.service = service;
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Packet packet = (Packet) params[0];
		try {
			Packet result = HttpUtil.sendPacket(packet);
			if (result != null) {
				listener.processPacket(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
