/*
 * Turns a GeoLocIQ reply into events: the list from buildXml goes out as code 200000, and when a
 * pois extension is present its items go out as code 21000. Each event goes to the request's own
 * callback with the request params attached as extra. Without a callback, it goes through
 * LocationService.dispatchEvent to every registered listener.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.protocol.topic.PoiExtension;
import com.evtabex.bicycle.xmpp.geoloc.GeoLocIQ;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class PoiPacketListener implements PacketListener {

	final LocationService service;

	private EventListener callback;

	private Map params = null;

	public PoiPacketListener(LocationService service ){
		this.service = service;
	}
	
	public PoiPacketListener(LocationService service,EventListener callback,
			Map params) {
		this.service = service;
		this.callback = callback;
		this.params = params;
	}

	@Override
	public void processPacket(Packet packet) {
		try {
			// A packet that is not a GeoLocIQ fails this cast and ends in the catch below.
			GeoLocIQ iq = (GeoLocIQ) packet;
			List pois = iq.buildXml();
			EndoEvent event = new EndoEvent(200000, pois);
			if (callback != null) {
				event.extra = params;
				callback.onEvent(event);
			} else {
				service.dispatchEvent(event);
			}
			PoiExtension extension = (PoiExtension) iq.getExtension(
					"pois", "http://jabber.org/protocol/topic/pois");
			if (extension != null) {
				EndoEvent event2 = new EndoEvent(21000, extension.getPois());
				if (callback != null) {
					event2.extra = params;
					callback.onEvent(event2);
				} else {
					service.dispatchEvent(event2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
