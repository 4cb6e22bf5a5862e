/*
 * Feed is a Bean subclass for one feed item, built from a FeedCursor row or from a Parcel. Extra
 * attributes live in an extension under the feed#extras namespace and are read and written by name
 * through the inherited getValue and putValue. Group and notify JIDs, weather, step data and
 * footprints are all stored that way. writeToParcel serializes the extension with toXml, and the
 * Parcel constructor hands that text back to parseExtension. describeFeed picks a fixed display
 * label from the feed type.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.database.FeedCursor;
import com.evtabex.bicycle.utils.WeatherInfo;

import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class Feed extends Bean implements Parcelable {

    public long feedKey;
    public String author;
    public String type;
    public long timestamp;
    public String content;
    public String title;
    public String extra;
    public int hits;
    public int level;
    public int flags;
    /**
     * Only the Parcel constructor fills these lists; the cursor and no-argument constructors leave
     * them null.
     */
    public List comments;
    public List medias;
    // whether the feed's panel is shown expanded; not stored
    public boolean expanded;
    public static final Parcelable.Creator CREATOR = new FeedCreator();

    /**
     * The fresh extension is element "x" in the same namespace that getNamespace returns.
     */
    public Feed() {
        timestamp = 0L;
        hits = 0;
        level = 0;
        flags = 0;
        extension = new DefaultPacketExtension("x", "http://jabber.org/protocol/feed#extras");
    }

    /**
     * After the Bean part, the order must match writeToParcel: feedKey, author, type, timestamp,
     * content, title, extra, hits, level, flags, extension XML, comments, medias.
     */
    public Feed(Parcel parcel) {
        super(parcel);
        timestamp = 0L;
        hits = 0;
        level = 0;
        flags = 0;
        feedKey = parcel.readLong();
        author = parcel.readString();
        type = parcel.readString();
        timestamp = parcel.readLong();
        content = parcel.readString();
        title = parcel.readString();
        extra = parcel.readString();
        hits = parcel.readInt();
        level = parcel.readInt();
        flags = parcel.readInt();
        parseExtension(parcel.readString());
        comments = parcel.readArrayList(Comment.class.getClassLoader());
        medias = parcel.readArrayList(Media.class.getClassLoader());
    }

    /**
     * Also restores the inherited username, avatarId, state and times, and rebuilds the extension
     * from the stored XML.
     */
    public Feed(FeedCursor cursor) {
        timestamp = 0L;
        hits = 0;
        level = 0;
        flags = 0;
        feedKey = cursor.getFeedKey();
        timestamp = cursor.getTimestamp();
        author = cursor.getAuthor();
        username = cursor.getUsername();
        avatarId = cursor.getAvatarId();
        type = cursor.getType();
        content = cursor.getContent();
        title = cursor.getTitle();
        extra = cursor.getExtra();
        hits = cursor.getHits();
        level = cursor.getLevel();
        flags = cursor.getFlags();
        parseExtension(cursor.getExtensionXml());
        state = cursor.getState();
        createTime = cursor.getCreateTime();
        modifyTime = cursor.getModifyTime();
    }

    @Override
    public final String getNamespace() {
        return "http://jabber.org/protocol/feed#extras";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final long getFeedKey() {
        return feedKey;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getTitle() {
        return title;
    }

    public final String getExtra() {
        return extra;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    public final String getGroupJids() {
        return getValue("groupJids");
    }

    public final void setGroupJids(String groupJids) {
        putValue("groupJids", groupJids);
    }

    public final String getNotifyJids() {
        return getValue("notifyJids");
    }

    public final void setNotifyJids(String notifyJids) {
        putValue("notifyJids", notifyJids);
    }

    /**
     * Returns null unless humidity, temperature, weather, windDirection and windSpeed are all
     * present. City, the two extra temperatures, both icons and the update time can still be null.
     * The icons come from keys img1 and img2, and the update time from wtime.
     */
    public final WeatherInfo getWeather() {
        WeatherInfo info;
        if (getValue("humidity") != null && getValue("temperature") != null && getValue("weather") != null && getValue("windDirection") != null && getValue("windSpeed") != null) {
            info = new WeatherInfo();
            info.city = getValue("city");
            info.humidity = getValue("humidity");
            info.temperature = getValue("temperature");
            info.temperature1 = getValue("temperature1");
            info.temperature2 = getValue("temperature2");
            info.windDirection = getValue("windDirection");
            info.windSpeed = getValue("windSpeed");
            info.weather = getValue("weather");
            info.iconDay = getValue("img1");
            info.iconNight = getValue("img2");
            info.updateTime = getValue("wtime");
        } else {
            info = null;
        }
        return info;
    }

    /**
     * Stores only non-null fields, so a null field leaves any earlier stored value in place.
     * weatherInfo itself must not be null.
     */
    public final void setWeather(WeatherInfo weatherInfo) {
        if (weatherInfo.city != null)
            putValue("city", weatherInfo.city);
        if (weatherInfo.humidity != null)
            putValue("humidity", weatherInfo.humidity);
        if (weatherInfo.temperature != null)
            putValue("temperature", weatherInfo.temperature);
        if (weatherInfo.temperature1 != null)
            putValue("temperature1", weatherInfo.temperature1);
        if (weatherInfo.temperature2 != null)
            putValue("temperature2", weatherInfo.temperature2);
        if (weatherInfo.windDirection != null)
            putValue("windDirection", weatherInfo.windDirection);
        if (weatherInfo.windSpeed != null)
            putValue("windSpeed", weatherInfo.windSpeed);
        if (weatherInfo.weather != null)
            putValue("weather", weatherInfo.weather);
        if (weatherInfo.iconDay != null)
            putValue("img1", weatherInfo.iconDay);
        if (weatherInfo.iconNight != null)
            putValue("img2", weatherInfo.iconNight);
        if (weatherInfo.updateTime != null)
            putValue("wtime", weatherInfo.updateTime);
    }

    /**
     * Returns null when neither key exists. Otherwise each StepData field is set only when its
     * stored value is positive, so a stepCount of 0 leaves steps at its default.
     */
    public final StepData getStepInfo() {
        StepData stepData;
        if (hasValue("stepCadence") || hasValue("stepCount")) {
            stepData = new StepData();
            if (getLong("stepCadence") > 0L)
                stepData.cadence = getLong("stepCadence");
            if (getInt("stepCount") > 0)
                stepData.steps = getInt("stepCount");
        } else {
            stepData = null;
        }
        return stepData;
    }

    /**
     * Splits on a literal "|", escaped because split takes a regex, so "a|b" gives ["a", "b"].
     * Returns null when the key is absent.
     */
    public final String[] getFootprints() {
        String value = getValue("footprints");
        String footprints[];
        if (value != null) {
            footprints = value.split("\\|");
        } else {
            footprints = null;
        }
        return footprints;
    }

    /**
     * Writes in the order the Parcel constructor reads; the extension travels as its XML text.
     */
    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        super.writeToParcel(parcel, parcelableFlags);
        parcel.writeLong(feedKey);
        parcel.writeString(author);
        parcel.writeString(type);
        parcel.writeLong(timestamp);
        parcel.writeString(content);
        parcel.writeString(title);
        parcel.writeString(extra);
        parcel.writeInt(hits);
        parcel.writeInt(level);
        parcel.writeInt(flags);
        parcel.writeString(toXml());
        parcel.writeList(comments);
        parcel.writeList(medias);
    }

    /**
     * Returns "" for a null type, an unknown type and "workout". Only "topic" looks at extension
     * values.
     */
    public static String describeFeed(Feed feed) {
        String label;
        label = "";
        if (feed.type != null) {
            if (feed.type.equals("avatar")) {
                label = "\u66F4\u65B0\u4E86\u7167\u7247";
            } else if (feed.type.equals("devices")) {
                label = "\u66F4\u65B0\u4E86\u88C5\u5907\u5E93";
            } else if (feed.type.equals("joined")) {
                label = "\u53C2\u4E0E\u4E86\u6D3B\u52A8";
            } else if (feed.type.equals("topic")) {
                // Age in whole days is |now - ts| / 3,600,000 / 24 with integer division. For
                // example, 30 hours gives 1 and selects the first three labels, while 20 hours
                // gives 0 and selects the last three. Within each group, kind 0 and kind 4 have
                // their own labels and any other kind gets the remaining one.
                long ts = feed.getLong("createionDate");
                int kind = feed.getInt("type");
                // older than one day: "updated", otherwise "created"
                if (Math.abs(System.currentTimeMillis() - ts) / 3600000L / 24L >= 1L) {
                    if (kind == 0)
                        label = "\u66F4\u65B0\u4E86\u5708\u5B50\u4FE1\u606F";
                    else if (kind == 4)
                        label = "\u66F4\u65B0\u4E86\u4F4D\u7F6E\u4E3B\u9898";
                    else
                        label = "\u66F4\u65B0\u4E86\u4E3B\u9898";
                } else if (kind == 0)
                    label = "\u521B\u5EFA\u4E86\u5708\u5B50";
                else if (kind == 4)
                    label = "\u521B\u5EFA\u4E86\u4F4D\u7F6E\u4E3B\u9898";
                else
                    label = "\u53D1\u5E03\u4E86\u4E3B\u9898";
            } else if (feed.type.equals("workout")) {
                label = "";
            } else if (feed.type.equals("challenge")) {
                label = "\u6311\u6218";
            }
        }
        return label;
    }
}
