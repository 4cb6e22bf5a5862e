/*
 * Media item (image, audio or video) that can be built from a database cursor, from a Parcel or
 * with no arguments, and carries fixed fields plus keyed extras. Location, comment and like
 * counts, and weather are read and written as named values through Bean's putValue, getValue,
 * putDouble, getDouble and getInt rather than as fields. Those extras cross a Parcel or cursor as
 * XML, produced by toXml and read back by parseExtension. The selected flag and time are kept only
 * in memory.
 */
package com.evtabex.bicycle.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import java.io.File;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

import com.evtabex.bicycle.database.MediaCursor;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.WeatherInfo;

public class Media extends Bean implements Parcelable, BaseColumns {

	public static final Parcelable.Creator CREATOR = new MediaCreator();

	/** ID */
	private long id;
	private long size;
	private String title;
	private long date;
	private String mimeType;
	private int width;
	private int height;
	private String source;
	private String thumbnail;
	private String note;
	/** 时间戳 */
	private long time;
	/** Picked in a photo list; not stored. */
	private boolean selected;

	/**
	 * Creates an empty "x" element in the same namespace that getNamespace returns; the other
	 * constructors instead rebuild the extras from XML with parseExtension.
	 */
	public Media() {
		super();
		extension = new DefaultPacketExtension("x", "http://jabber.org/protocol/media#extras");
	}

	/**
	 * Bean's fields come first, then the ten media fields, then the extras XML that writeToParcel
	 * appends last; the order must match writeToParcel exactly.
	 */
	public Media(Parcel in) {
		super(in);
		id = in.readLong();
		size = in.readLong();
		title = in.readString();
		date = in.readLong();
		mimeType = in.readString();
		width = in.readInt();
		height = in.readInt();
		source = in.readString();
		thumbnail = in.readString();
		note = in.readString();
		parseExtension(in.readString());
	}

	/**
	 * Copies one stored row, including Bean's username, avatarId, state and timestamps, and parses
	 * the row's saved extension XML into the extras.
	 */
	public Media(MediaCursor cursor) {
		super();
		id = cursor.getId();
		size = cursor.getObjectId();
		title = cursor.getJid();
		username = cursor.getUsername();
		avatarId = cursor.getAvatarId();
		date = cursor.getSize();
		mimeType = cursor.getContentType();
		width = cursor.getHeight();
		height = cursor.getWidth();
		source = cursor.getUrl();
		thumbnail = cursor.getDescription();
		note = cursor.getCreationDate();
		state = cursor.getUploadStatus();
		createTime = cursor.getTimeOfFirstUpload();
		modifyTime = cursor.getTimeOfLastUpload();
		parseExtension(cursor.getExtensionXml());
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final long getTime() {
		return time;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/** The owner's account name: the jid the server sends with the media (kept in title), without its domain. */
	public final String getUserId() {
		return JidUtils.parseJidUsername(title);
	}

	public final long getDate() {
		return date;
	}

	public final void setDate(long date) {
		this.date = date;
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final long getSize() {
		return size;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	/**
	 * Stored as an extra under "lat", not in a field, so it survives parcelling only through the
	 * XML written by writeToParcel; getLatitude reads the same key.
	 */
	public final void setLatitude(double lat) {
		putDouble("lat", lat);
	}

	public final void setLongitude(double lon) {
		putDouble("lon", lon);
	}

	public final void setObjectType(String type) {
		putValue("objectType", type);
	}

	public final void setLocation(String location) {
		putValue("loc", location);
	}

	/**
	 * Case-insensitive substring test, so "IMAGE/JPEG" matches; mimeType must be non-null.
	 */
	public final boolean isImage() {
		return mimeType.toLowerCase().indexOf("image") != -1;
	}

	public final boolean isAudio() {
		return mimeType.toLowerCase().indexOf("audio") != -1;
	}

	public final boolean isVideo() {
		return mimeType.toLowerCase().indexOf("video") != -1;
	}

	/** Not yet confirmed by the server (state 2 = synced). */
	public final boolean needsUpload() {
		return state != 2;
	}

	public final boolean isLocalFile() {
		return source != null && (source.toLowerCase().startsWith("file:") || source.toLowerCase().startsWith("content:"));
	}

	/**
	 * Known scheme prefixes, tested case-sensitively here, are parsed as they are. Any other text
	 * is treated as a file path and yields a file Uri only when that file exists, e.g. a missing
	 * "/sdcard/a.jpg" gives null. A null source gives null.
	 */
	public final Uri getUri() {
		Uri result = null;
		if (source != null) {
			if (source.startsWith("content") || source.startsWith("file") || source.startsWith("http")) {
				result = Uri.parse(source);
			} else {
				File f = new File(source);
				if (f.exists()) {
					result = Uri.fromFile(f);
				}
			}
		}
		return result;
	}

	public final int getCommentCount() {
		return getInt("commentCount");
	}

	public final double getLatitude() {
		return getDouble("lat");
	}

	public final double getLongitude() {
		return getDouble("lon");
	}

	public final String getLocation() {
		return getValue("loc");
	}

	public final int getLikeCount() {
		return getInt("likeCount");
	}

	/**
	 * Copies only non-null fields, so a null in weather leaves any earlier stored value for that
	 * key. Icons and update time go under "img1", "img2" and "wtime". The weather argument must be
	 * non-null.
	 */
	public final void setWeatherInfo(WeatherInfo weather) {
		if (weather.city != null) {
			putValue("city", weather.city);
		}
		if (weather.humidity != null) {
			putValue("humidity", weather.humidity);
		}
		if (weather.temperature != null) {
			putValue("temperature", weather.temperature);
		}
		if (weather.temperature1 != null) {
			putValue("temperature1", weather.temperature1);
		}
		if (weather.temperature2 != null) {
			putValue("temperature2", weather.temperature2);
		}
		if (weather.windDirection != null) {
			putValue("windDirection", weather.windDirection);
		}
		if (weather.windSpeed != null) {
			putValue("windSpeed", weather.windSpeed);
		}
		if (weather.weather != null) {
			putValue("weather", weather.weather);
		}

		if (weather.iconDay != null) {
			putValue("img1", weather.iconDay);
		}

		if (weather.iconNight != null) {
			putValue("img2", weather.iconNight);
		}

		if (weather.updateTime != null) {
			putValue("wtime", weather.updateTime);
		}
	}

	/**
	 * Returns null unless humidity, temperature, weather, windDirection and windSpeed are all
	 * stored; city, the two extra temperatures, the icons and the update time may still be null.
	 */
	public final WeatherInfo getWeatherInfo() {
		WeatherInfo weather = null;
		if (getValue("humidity") != null && getValue("temperature") != null && getValue("weather") != null && getValue("windDirection") != null && getValue("windSpeed") != null) {
			weather = new WeatherInfo();
			weather.city = getValue("city");
			weather.humidity = getValue("humidity");
			weather.temperature = getValue("temperature");
			weather.temperature1 = getValue("temperature1");
			weather.temperature2 = getValue("temperature2");
			weather.windDirection = getValue("windDirection");
			weather.windSpeed = getValue("windSpeed");
			weather.weather = getValue("weather");
			weather.iconDay = getValue("img1");
			weather.iconNight = getValue("img2");
			weather.updateTime = getValue("wtime");
		}
		return weather;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * time and selected are not written, so a Media read back from a Parcel has them at their
	 * defaults.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(id);
		dest.writeLong(size);
		dest.writeString(title);
		dest.writeLong(date);
		dest.writeString(mimeType);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(source);
		dest.writeString(thumbnail);
		dest.writeString(note);
		dest.writeString(toXml());
	}

	/**
	 * Same namespace as the extension created in the no-argument constructor.
	 */
	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/media#extras";
	}
}
