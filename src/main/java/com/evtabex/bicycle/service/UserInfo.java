/*
 * Carries a user's profile for display and editing: fixed fields, home coordinates, device and
 * feed lists, and a set of extra key-value pairs kept in a packet extension under XMLNS_EXTRAS. A
 * profile is filled from a ProfileCursor row, from a Parcel, or left empty by the default
 * constructor, which creates the extension itself. Extras such as height, weight, cover and
 * lastUpdateTime are read and written by key through inherited typed accessors. In a parcel they
 * travel as the XML text from toXml and are restored by parseExtension.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

import com.evtabex.bicycle.database.ProfileCursor;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.JidUtils;

public class UserInfo extends Bean implements Parcelable {
	public static final String XMLNS_EXTRAS = "http://jabber.org/protocol/user#extras";
	/**
	 * Values tested by isMale and isFemale; any other gender, such as the default 0, is neither.
	 */
	public final static int GENDER_MALE = 1;
	public final static int GENDER_FEMALE = 2;
	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

	public String userId = "";
	public String nickname;
	public String avatar;
	public int gender;
	public String birthday;
	public String phone;
	public String city;
	public String email;
	public String country;
	public String school;
	public String job;
	public String hobbies;
	public String motto;
	public String level;
	public String zone;
	public String extra;

	public double homeLatitude;
	public double homeLongitude;

	public int points;
	public int status;
	public String mood;
	public String remark;
	public int rating;
	public List groups;

	public List devices;
	public List feeds;

	/**
	 * Of the three constructors, only this one creates the extension directly; the other two build
	 * it through parseExtension.
	 */
	public UserInfo() {
		extension = new DefaultPacketExtension("x", XMLNS_EXTRAS);
	}

	/**
	 * Copies the profile row's columns, then rebuilds the extras from the row's stored extension
	 * XML.
	 */
	public UserInfo(ProfileCursor cursor) {
		userId = cursor.getJid();
		nickname = cursor.getAvatarId();
		avatar = cursor.getNickname();
		gender = cursor.getSex();
		birthday = cursor.getBirthday();
		city = cursor.getEmail();
		country = cursor.getMobileNo();
		phone = cursor.getCountry();
		email = cursor.getProvince();
		school = cursor.getCity();
		job = cursor.getArea();
		hobbies = cursor.getMood();
		motto = cursor.getIntro();
		level = cursor.getDistance();
		zone = cursor.getMaxSpeed();
		extra = cursor.getAvgSpeed();
		points = cursor.getJoinedCount();
		status = cursor.getPhotoCount();
		parseExtension(cursor.getExtensionXml());
	}

	/**
	 * Reads in exactly the order writeToParcel writes, ending with the extras XML; points, status,
	 * rating and groups are not carried, so a copy has 0 or null there. Each list is read with the
	 * class loader of its element type so Devices and Feed entries can be rebuilt.
	 */
	private UserInfo(Parcel parcel) {
		userId = parcel.readString();
		nickname = parcel.readString();
		avatar = parcel.readString();
		gender = parcel.readInt();
		birthday = parcel.readString();
		city = parcel.readString();
		country = parcel.readString();
		phone = parcel.readString();
		email = parcel.readString();
		school = parcel.readString();
		job = parcel.readString();
		hobbies = parcel.readString();
		motto = parcel.readString();
		level = parcel.readString();
		zone = parcel.readString();
		extra = parcel.readString();
		homeLatitude = parcel.readDouble();
		homeLongitude = parcel.readDouble();
		mood = parcel.readString();
		remark = parcel.readString();

		devices = parcel.readArrayList(Devices.class.getClassLoader());
		feeds = parcel.readArrayList(Feed.class.getClassLoader());
		parseExtension(parcel.readString());
	}

	/**
	 * Package-visible route to the private parcel constructor; the byte only distinguishes the
	 * signature and is unused.
	 */
	UserInfo(Parcel parcel, byte ignored) {
		this(parcel);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match UserInfo(Parcel); the extras go last as one XML string.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(userId);
		parcel.writeString(nickname);
		parcel.writeString(avatar);
		parcel.writeInt(gender);
		parcel.writeString(birthday);
		parcel.writeString(city);
		parcel.writeString(country);
		parcel.writeString(phone);
		parcel.writeString(email);
		parcel.writeString(school);
		parcel.writeString(job);
		parcel.writeString(hobbies);
		parcel.writeString(motto);
		parcel.writeString(level);
		parcel.writeString(zone);
		parcel.writeString(extra);
		parcel.writeDouble(homeLatitude);
		parcel.writeDouble(homeLongitude);
		parcel.writeString(mood);
		parcel.writeString(remark);
		parcel.writeList(devices);
		parcel.writeList(feeds);
		parcel.writeString(toXml());
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getUserId() {
		return userId;
	}

	/** The account name: the user part of userId. */
	public final String getUsername() {
		return JidUtils.parseJidUsername(userId);
	}

	public final String getAvatar() {
		// Falls back to the user part of userId when no avatar is set, the same value
		// getDefaultAvatar returns.
		return avatar == null ? JidUtils.parseJidUsername(userId) : avatar;
	}

	public final int getGender() {
		return gender;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getCity() {
		return city;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getEmail() {
		return email;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getSchool() {
		return school;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getJob() {
		return job;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getHobbies() {
		return hobbies;
	}

	public final void setSchool(String school) {
		this.school = school;
	}

	public final String getMotto() {
		return motto;
	}

	public final void setJob(String job) {
		this.job = job;
	}

	public final String getLevel() {
		// A missing level reads as "0".
		return level == null ? "0" : level;
	}

	public final void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public final String getZone() {
		return zone;
	}

	public final void setMotto(String motto) {
		this.motto = motto;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setLevel(String level) {
		this.level = level;

	}

	public final String getCountry() {
		return country;
	}

	public final void setZone(String zone) {
		this.zone = zone;
	}

	public final boolean isMale() {
		return gender == GENDER_MALE;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final boolean isFemale() {
		return gender == GENDER_FEMALE;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final int getAge() {
		// Yields 0 for a null, empty or literal "null" birthday; otherwise DateTextUtils computes
		// the age from it.
		return birthday != null && !birthday.equals("")
				&& !birthday.equals("null") ? DateTextUtils
				.computeAge(birthday) : 0;
	}

	public final String getDefaultAvatar() {
		return JidUtils.parseJidUsername(userId);
	}

	public final int getDuration() {
		// Extras are looked up by key in the extension through inherited typed getters; conversion
		// and missing-key results come from those getters.
		return getInt("duration");
	}

	public final float getHeight() {
		return getFloat("height");
	}

	public final long getLastUpdateTime() {
		return getLong("lastUpdateTime");
	}

	public final String getCover() {
		return getValue("cover");
	}

	public final float getWeight() {
		return getFloat("weight");
	}

	@Override
	public final String getNamespace() {
		// Matches the namespace of the extension the default constructor creates.
		return XMLNS_EXTRAS;
	}

	public final void touchLastUpdateTime() {
		// Stores the current clock in milliseconds under the key getLastUpdateTime reads.
		putLong("lastUpdateTime", System.currentTimeMillis());
	}
}
