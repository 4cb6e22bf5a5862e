/*
 * Writes a list of points of interest as a pois extension, one item element per point holding its
 * id, track id, text, type, position and range values. Title, description and location text are
 * XML-escaped. The point's own XML, when present, is sent as Base64 under extras. PoiProvider
 * reads the same tag names back, so the two must stay in step.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.service.PointOfInterest;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 兴趣点集合扩展。
 */
public final class PoiExtension implements PacketExtension {
	/**
	 * PointOfInterest objects, kept as passed rather than copied; buildXml casts every entry.
	 */
	private final List pois;

	public PoiExtension(List pois) {
		this.pois = pois;
	}

	private String buildXml() {
		StringBuilder builder = new StringBuilder();
		builder.append("<").append(getElementName());
		builder.append(" xmlns=\"").append(getNamespace()).append("\">\n");
		for (Iterator i = pois.iterator(); i.hasNext();) {
			PointOfInterest poi = (PointOfInterest) i.next();
			builder.append("<item>\n");
			// Several fields go out under other names: serverId as trackId, level as lane, count
			// as sortId and radius as radiusKm. Values other than the three text fields are
			// appended without escaping.
			builder.append("<id>").append(poi.poiId).append("</id>\n");
			builder.append("<trackId>").append(poi.serverId).append("</trackId>\n");
			builder.append("<title>").append(StringUtils.escapeForXML(poi.title)).append("</title>\n");
			builder.append("<desc>").append(StringUtils.escapeForXML(poi.description)).append("</desc>\n");
			builder.append("<poiType>").append(poi.poiType).append("</poiType>\n");
			builder.append("<latitude>").append(poi.latitude).append("</latitude>\n");
			builder.append("<longitude>").append(poi.longitude).append("</longitude>\n");
			builder.append("<subType>").append(poi.poiSubType).append("</subType>\n");
			builder.append("<lane>").append(poi.level).append("</lane>\n");
			builder.append("<sortId>").append(poi.count).append("</sortId>\n");
			builder.append("<radiusKm>").append(poi.radius).append("</radiusKm>\n");
			// locText is optional; its tag appears only when the point has a location text.
			if (poi.getLocText() != null) {
				builder.append("<locText>").append(StringUtils.escapeForXML(poi.getLocText())).append("</locText>\n");
			}
			// The point's XML goes in as Base64 of its UTF-8 bytes, so no markup enters the item;
			// toXml is called twice, once to test and once to encode.
			if (poi.toXml() != null) {
				try {
					builder.append("<extras>")
							.append(StringUtils.encodeBase64(poi.toXml().getBytes("UTF-8")))
							.append("</extras>\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			builder.append("</item>\n");
		}
		builder.append("</").append(getElementName()).append(">\n");
		// Every build prints the whole XML to standard output.
		System.out.println("POI数据：\n" + builder.toString());
		return builder.toString();
	}

	/**
	 * @return 兴趣点集合。
	 */
	public final List getPois() {
		return this.pois;
	}

	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/topic/pois";
	}

	@Override
	public final String getElementName() {
		return "pois";
	}

	@Override
	public final CharSequence toXML() {
		// The XML is rebuilt from the list on every call, so it reflects the points as they are at
		// that moment.
		return buildXml();
	}
}
