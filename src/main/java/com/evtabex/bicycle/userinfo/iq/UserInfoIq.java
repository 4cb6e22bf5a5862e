package com.evtabex.bicycle.userinfo.iq;

import com.evtabex.bicycle.service.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 用户信息类
 */
public final class UserInfoIq extends IQ {

	/**
	 * 属性名称和值对
	 */
	private Map values = new HashMap();

	/**
	 * Returns null when there are no values. Every known key is removed from values as it is read.
	 * A second call therefore sees only the leftover keys, and getChildElementXML then writes only
	 * those.
	 */
	public final UserInfo toUserInfo() {
		if (this.values.size() != 0) {
			UserInfo localUserInfo = new UserInfo();
			localUserInfo.userId = (String) this.values.get("jid");
			this.values.remove("jid");
			localUserInfo.nickname = (String) this.values.get("avatarId");
			this.values.remove("avatarId");
			localUserInfo.avatar = (String) this.values.get("nickname");
			this.values.remove("nickname");
			// These numeric keys are converted only when present. A non-numeric or empty value
			// throws NumberFormatException out of this method, and that key is left in values.
			if (this.values.containsKey("sex")) {
				localUserInfo.gender = Integer.parseInt((String) this.values
						.get("sex"));
				this.values.remove("sex");
			}
			localUserInfo.birthday = (String) this.values.get("birthday");
			this.values.remove("birthday");
			localUserInfo.city = (String) this.values.get("email");
			this.values.remove("email");
			localUserInfo.country = (String) this.values.get("mobileNo");
			this.values.remove("mobileNo");
			localUserInfo.phone = (String) this.values.get("country");
			this.values.remove("country");
			localUserInfo.email = (String) this.values.get("province");
			this.values.remove("province");
			localUserInfo.school = (String) this.values.get("city");
			this.values.remove("city");
			localUserInfo.job = (String) this.values.get("area") ;
			this.values.remove("area");
			localUserInfo.hobbies = (String) this.values.get("mood");
			this.values.remove("mood");
			localUserInfo.motto = (String) this.values.get("intro");
			this.values.remove("intro");
			localUserInfo.level = (String) this.values.get("distance");
			this.values.remove("distance");
			localUserInfo.zone = (String) this.values.get("maxSpeed");
			this.values.remove("maxSpeed");
			localUserInfo.extra = (String) this.values.get("avgSpeed");
			this.values.remove("avgSpeed");
			if (this.values.containsKey("joinedCount")) {
				localUserInfo.points = Integer.valueOf((String) this.values
						.get("joinedCount"));
				this.values.remove("joinedCount");
			}
			if (this.values.containsKey("photoCount")) {
				localUserInfo.status = Integer.valueOf((String) this.values
						.get("photoCount"));
				this.values.remove("photoCount");
			}
			if (this.values.containsKey("locLat")) {
				localUserInfo.homeLatitude = Double.valueOf((String) this.values
						.get("locLat"));
				this.values.remove("locLat");
			}
			if (this.values.containsKey("locLon")) {
				localUserInfo.homeLongitude = Double.valueOf((String) this.values
						.get("locLon"));
				this.values.remove("locLon");
			}
			// remaining keys are kept as extra values
			Iterator localIterator = this.values.keySet().iterator();
			// The keys still left at this point were not matched above.
			while (true) {
				if (!localIterator.hasNext())
					return localUserInfo;
				String str = (String) localIterator.next();
				localUserInfo.putValue(str, (String) this.values.get(str));
			}
		}
		return null;
	}

	@Override
	public final CharSequence getChildElementXML() {
		// Writes each value as an element named by its key inside urn:xmpp:ui. Only values are
		// escaped, so keys must already be valid element names. HashMap order decides the element
		// order.
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("<ui xmlns=\"urn:xmpp:ui\">\n");
		Iterator localIterator = this.values.keySet().iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				localStringBuffer.append(getExtensionsXML());
				localStringBuffer.append("</ui>\n");
				String str = localStringBuffer.toString();
				return str;
			}
			String localObject = (String) localIterator.next();
			localStringBuffer.append("<").append((String) localObject)
					.append(">").append(StringUtils.escapeForXML((String) this.values.get(localObject)))
					.append("</").append((String) localObject).append(">\n");
		}
	}

	public final String getValue(String paramString) {
		return (String) this.values.get(paramString);
	}

	/**
	 * Replaces any earlier value stored under the same key.
	 */
	public final void putValue(String paramString1, String paramString2) {
		this.values.put(paramString1, paramString2);
	}
}
