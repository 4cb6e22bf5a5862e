/*
 * Base for parcelable records that keep fixed typed fields plus an open set of string key/values
 * in an extension element named x, under the subclass's namespace. Typed put and get helpers
 * convert numbers and booleans to and from those strings, and every stored value marks the object
 * dirty. The Parcel methods here cover only the shared fields. Subclasses call them first, then
 * write their own fields and the extension XML that parseExtension rebuilds.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

import com.evtabex.bicycle.utils.DateTextUtils;

/**
 * Bean类
 * 
 */
public abstract class Bean implements Parcelable {
	/**
	 * While this is null, every put is skipped and every get returns null, false or zero.
	 */
	public DefaultPacketExtension extension;
	public String username;
	public String avatarId;
	protected boolean dirty = false;
	public int state;
	public long createTime = 0;
	public long modifyTime = 0;

	public Bean() {

	}

	public Bean(Parcel source) {
		username = source.readString();
		avatarId = source.readString();
		state = source.readInt();
		createTime = source.readLong();
		modifyTime = source.readLong();
		// Read order must mirror writeToParcel: username, avatarId, state, createTime, modifyTime,
		// then dirty as an int.
		dirty = source.readInt() > 0;
	}

	public final void putDouble(String key, double value) {
		if (extension == null)
			return;
		putValue(key, String.valueOf(value));
	}

	public final void putInt(String key, int value) {
		if (extension == null)
			return;
		putValue(key, String.valueOf(value));
	}

	public final void putLong(String key, long value) {
		if (extension == null)
			return;
		putValue(key, String.valueOf(value));
	}

	public final void putValue(String key, String value) {
		// A null value is ignored and leaves the dirty flag as it was.
		if (extension == null || value == null)
			return;
		setDirty(true);
		extension.setValue(key, value);
	}

	public final void putBoolean(String key, boolean value) {
		putInt(key, value ? 1 : 0);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public final boolean hasValue(String key) {
		return (extension == null ? false : extension.getValue(key) != null);
	}

	public abstract String getNamespace();

	public final String getValue(String key) {
		return extension != null ? extension.getValue(key) : null;
	}

	public final boolean isActive() {
		// Only states 0, 1 and 3 count as active.
		return state == 0 || state == 3 || state == 1;
	}

	public final boolean getBoolean(String key) {
		return getInt(key) == 1;
	}

	public final int getInt(String key) {
		String value = getValue(key);
		// An absent key gives 0; a value that is not a whole number throws NumberFormatException.
		return (value != null ? Integer.parseInt(value) : 0);
	}

	public final boolean isDirty() {
		return dirty;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final long getLong(String key) {
		String value = getValue(key);
		return (value != null ? Long.parseLong(value) : 0l);
	}

	public final String toXml() {
		try {
			if (extension != null) {
				// With no stored names the result is null rather than an empty element. A
				// rendering error is printed and also yields null.
				if (extension.getNames().size() > 0)
					return extension.toXML().toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	/**
	 *         write:write to a parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(avatarId);
		dest.writeInt(state);
		dest.writeLong(createTime);
		dest.writeLong(modifyTime);
		dest.writeInt(dirty ? 1 : 0);
	}

	public final double getDouble(String key) {
		String value = getValue(key);
		return (value != null ? Double.parseDouble(value) : 0d);
	}

	public final DefaultPacketExtension getExtension() {
		return extension;
	}

	public final float getFloat(String key) {
		String value = getValue(key);
		return (value != null ? Float.parseFloat(value) : 0);
	}

	public final String getExtensionExcluding(String exlists) {
		Map<String, Object> temp = new HashMap<String, Object>();
		// Requires a non-null extension, since it is read here without a check.
		for (String key : (Collection<String>) extension.getNames()) {
			temp.put(key, extension.getValue(key));
		}
		DefaultPacketExtension ex = new DefaultPacketExtension("x",
				getNamespace());
		for (String key : temp.keySet()) {
			// exlists is searched for the key as a substring, so with exlists "jid2Name" the key
			// "jid" is dropped as well.
			if (exlists.indexOf(key) == -1) {
				ex.setValue(key, (String) temp.get(key));
			}
		}
		try {
			if (ex.getNames().size() > 0)
				return ex.toXML().toString();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
		return null;
	}

	public final void parseExtension(String attributes) {
		// A null string or any parse failure leaves a fresh empty extension in the subclass's
		// namespace.
		if (attributes == null)
			extension = new DefaultPacketExtension("x", getNamespace());
		else {
			XmlPullParser parser = DateTextUtils.createXmlParser(attributes);
			try {
				extension = (DefaultPacketExtension) PacketParserUtils
						.parsePacketExtension("x", getNamespace(), parser);
			} catch (Exception e) {
				e.printStackTrace();
				extension = new DefaultPacketExtension("x", getNamespace());
			}
		}
	}
}
