/*
 * Holds a list of Devices and writes them as a devices element, with one item element per device
 * in list order. The element names written here are the ones DevicesProvider reads back, so id,
 * sportId, brand, model, remarks, coverId and goodsId survive a write followed by a parse.
 */
package com.evtabex.bicycle.devices;

import com.evtabex.bicycle.service.Devices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public final class DevicesExtension implements PacketExtension {

	private List devices = new ArrayList();

	/**
	 * Returns the field itself, so devices added afterwards through addDevice are visible to any
	 * holder of the list.
	 */
	public List getDevices() {
		return devices;
	}

	public void addDevice(Devices device) {
		devices.add(device);
	}
	
	// PacketExtension

	@Override
	public String getElementName() {
		return "devices";
	}

	@Override
	public String getNamespace() {
		return "http://jabber.org/protocol/topic/devices";
	}

	@Override
	public CharSequence toXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(getElementName()).append(" xmlns=\"").append(
				getNamespace()).append("\">\n");
		Iterator iter = devices.iterator(); Devices device = null;
		while (iter.hasNext()) {
			device = (Devices) iter.next();
			buf.append("<item>\n");
			// deviceKey and type are written as plain numbers under id and sportId.
			buf.append("<id>").append(device.deviceKey).append("</id>\n");
			// goodsId carries lastUpdate and is left out when lastUpdate is zero or negative; for
			// example, lastUpdate 0 writes no goodsId element.
			if (device.lastUpdate > 0)
				buf.append("<goodsId>").append(device.lastUpdate).append("</goodsId>\n");
			buf.append("<sportId>").append(device.type).append("</sportId>\n");
			// brand and model are always written, while serial and owner are skipped when null.
			buf.append("<brand>").append(StringUtils.escapeForXML(device.brand)).append("</brand>\n");
			buf.append("<model>").append(StringUtils.escapeForXML(device.model)).append("</model>\n");
			if (device.serial != null)
				buf.append("<remarks>").append(StringUtils.escapeForXML(device.serial)).append("</remarks>\n");
			if (device.owner != null)
				buf.append("<coverId>").append(StringUtils.escapeForXML(device.owner)).append("</coverId>\n");
			buf.append("</item>\n");
		}
		buf.append("</").append(getElementName()).append(">\n");
		System.out.println("Devices XML :\n" + buf.toString());
		return buf.toString();
	}
}
