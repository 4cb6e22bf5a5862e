/*
 * Holds one topic record (group, workout, activity, route and other kinds, keyed by an int type
 * code) as a Bean that also travels between Android components as a Parcelable. Typed fields hold
 * location, time and count data, while values such as price, tags or paths live in the inherited
 * key-value extension stored under the topic#extras namespace. A Topic is built empty, from a
 * RoomCursor row or from a Parcel. writeToParcel and the Parcel constructor share one fixed field
 * order that ends with the extension XML. buildSummary turns a topic into a localized " | "
 * separated summary line, and the static maps turn type codes 0 to 15 into label resources and
 * wire names.
 */
package com.evtabex.bicycle.service;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.RoomCursor;
import com.evtabex.bicycle.ui.DurationFormatter;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class Topic extends Bean implements Parcelable
{
  public String title;

  public String description;

  /**
   * This is separate from the inherited createTime: the RoomCursor constructor fills this field
   * from the topic id column and fills createTime from the first-upload time.
   */
  private long createTime2 = 0L;

  private String name;

  private String city;

  private String region;

  private String country;

  private String zipCode;

  private int viewCount;

  private int replyCount;

  private int shareCount;

  private int favoriteCount;

  private String footprintText;

  private double latitude;

  private double longitude;

  private double endLatitude;

  private double endLongitude;

  private String startTime;

  private String endTime;

  /**
   * When loaded from the cursor this is the getDistanceInKm column. A value of zero or less makes
   * getDistance fall back to the extension and makes buildSummary compute the distance from start
   * to end.
   */
  public double distance = 0.0D;

  private int level;

  private int subCount = 0;

  private int altCount = 0;

  private String sourceKey;

  private String sourceName;

  /**
   * Starts at 1. setSubType writes it, getVersion reads it, and the cursor constructor loads the
   * sport id into it.
   */
  private int version = 1;

  private int topicType;

  public int sourceType;

  public int sourceId;

  /**
   * Starts at -1; isPrivate treats only 0 as private, so a fresh topic is not private.
   */
  private int joinState = -1;

  private int stage = 0;

  /**
   * getPaths serializes these points in list order when no stored paths value exists.
   */
  public List<PointOfInterest> pointsOfInterest = new ArrayList();

  public List<Workout> workouts = new ArrayList();

  public List<Contact> contacts = new ArrayList();

  public List<Media> medias = new ArrayList();

  /**
   * This and the following untyped lists are not written by writeToParcel, so after copy() or any
   * parcel round trip they come back as the empty lists created here.
   */
  public List routes = new ArrayList();

  public List sharedContacts = new ArrayList();

  public List<Topic> topics = new ArrayList();

  public List comments = new ArrayList();

  public List likes = new ArrayList();

  public List rankings = new ArrayList();

  public List members = new ArrayList();

  public List tags = new ArrayList();

  public List photos = new ArrayList();

  public List albums = new ArrayList();

  public List events = new ArrayList();

  public List reviews = new ArrayList();

  public List votes = new ArrayList();

  public List feeds = new ArrayList();

  public List groups = new ArrayList();

  public List subTopics = new ArrayList();

  public List shares = new ArrayList();

  public List goodsTopics = new ArrayList();

  public int workoutTotal = 0;

  public double elevation = 0.0D;

  public int pointCount = 0;

  public int workoutCount = 0;

  public int photoCount = 0;

  public int videoCount = 0;

  /**
   * Starts at 1, unlike the other counters, so a parcel round trip, which does not carry it,
   * resets it to 1.
   */
  public int routeCount = 1;

  public int sortOrder = 0;

  public int minPeople = 0;

  public int maxPeople = 0;

  public int minAge = 0;

  public String extraInfo;

  public String address;

  public int zoomLevel;

  public double centerLatitude;

  public double centerLongitude;

  public String timeText;

  public String categoryName;

  public String coverUrl;

  // user ids that disliked the topic, comma separated (wire "dislikes")
  public String dislikes;

  /**
   * Maps type code to wire name. The static block fills it for codes 0 to 15, and getTypeName
   * reads it.
   */
  private static Map typeNames
    = new HashMap();

  /**
   * Maps type code to string resource id. The static block fills it for codes 0 to 15, and
   * getTypeLabelRes reads it.
   */
  private static Map typeLabelResIds = new HashMap();

  public static final Parcelable.Creator CREATOR
    = new TopicCreator();

  /**
   * Builds a summary line of localized labels and values. Because the builder starts empty, the
   * first entry gets no leading separator. Activity and route topics (types 2 and 3) show
   * distance, distance from the current position to the start point, and dates. Other topics with
   * at least one workout summarize only the first workout. Any other topic yields an empty string.
   */
  public static String buildSummary(Context context, Topic topic)
  {
    StringBuffer uriBuilder = new StringBuffer();

    UnitSystem unit = UnitSystem.createDefault();

    Resources resources = context.getResources();

    // Dates print as yyyy/MM/dd in the device's default time zone.
    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd",
      Locale.US);

    if ((topic.isActivityType()) || (topic.isRouteType())) {
      Location start = new Location("track.java");
      start.setLatitude(topic.latitude);

      start.setLongitude(topic.longitude);

      double distance = topic.distance;
      // With no stored distance, the straight-line distance from start to end is used, and the
      // GeoDistance result is divided by 1000, so 2500 becomes 2.5.
      if (distance <= 0.0D) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }

        Location end = new Location("track.java");
        end.setLatitude(topic.endLatitude);

        end.setLongitude(topic.endLongitude);

        distance = GeoDistance.distanceBetween(start, end) / 1000.0D;
      }

      if (uriBuilder.length() > 0) {
        uriBuilder.append(" | ");
      }

      uriBuilder.append(resources.getString(R.string.strDistance));

      uriBuilder.append(unit.formatValue((float)distance));
      uriBuilder.append(unit.getShortLabel(context));

      LocationService.getInstance();

      Location curPosition = LocationService.getBestLocation();

      if (curPosition != null) {
        // Location.distanceTo returns metres, and dividing by 1000 prints kilometres, so 1500 m
        // shows as 1.5.
        double dist = start.distanceTo(curPosition);
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }

        uriBuilder.append(resources.getString(R.string.strDistanceToRoute));

        uriBuilder.append(unit.formatValue((float)dist / 1e+003F));

        uriBuilder.append(unit.getShortLabel(context));
      }
      else {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }

        uriBuilder.append(resources.getString(R.string.strDistanceToRoute));

        uriBuilder.append(unit.formatValue(0.0F));

        uriBuilder.append(unit.getShortLabel(context));
      }

      // startTime and endTime are decimal millisecond strings. A null startTime throws
      // NullPointerException and a non-numeric value throws NumberFormatException. Equal times
      // leave out the date range.
      if (!topic.startTime.equals(topic.endTime)) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }

        uriBuilder.append(resources.getString(R.string.strStartTime));
        uriBuilder.append(df.format(Long.valueOf(Long.parseLong(topic.startTime))));

        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }

        uriBuilder.append(resources.getString(R.string.strEndTime));

        uriBuilder.append(df.format(Long.valueOf(Long.parseLong(topic.endTime))));
      }
    }
    else if ((topic.workouts != null) && (topic.workouts.size() > 0)) {
      // Only the first workout feeds the summary; any later ones are ignored.
      Workout workout = (Workout)topic.workouts.get(0);

      uriBuilder.append(resources.getString(R.string.strDuration));
      uriBuilder.append(DurationFormatter.formatDuration(workout.elapsedTime));

      if (uriBuilder.length() > 0) {
        uriBuilder.append(" | ");
      }
      uriBuilder.append(resources.getString(R.string.strDistance));
      uriBuilder.append(unit.formatValue(workout.totalDistance));
      uriBuilder.append(unit.getShortLabel(context));
      float speed = 0.0F;
      // With totalDistance 10 and elapsedTime 2000, speed is 1000 × 10 / 2000 = 5. A zero elapsed
      // time leaves speed at 0, which hides the average entry below.
      if (workout.elapsedTime > 0L) {
        speed = 1000.0F * workout.totalDistance / (float)workout.elapsedTime;
      }

      if (speed > 0.0F) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strAverageSpeed));
        uriBuilder.append(unit.formatRange(speed));
        uriBuilder.append(unit.getDescriptionText(context));
      }

      if (workout.maxSpeed > 0.0F) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strMaxSpeed));

        uriBuilder.append(unit.formatRange(workout.maxSpeed));

        uriBuilder.append(unit.getDescriptionText(context));
      }

      if (workout.avgSpeed > 0.0F) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strMinSpeed));
        uriBuilder.append(unit.formatRange(workout.avgSpeed));
        uriBuilder.append(unit.getDescriptionText(context));
      }

      if (workout.startLatitude > 0.0D) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strMaxAltitude));
        uriBuilder.append(String.valueOf(unit.toMetric((float)workout.startLatitude)));

        uriBuilder.append(unit.getUnitLabel(context));
      }

      if (workout.startLongitude > 0.0D) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strMinAltitude));

        uriBuilder.append(String.valueOf(unit.toMetric((float)workout.startLongitude)));
        uriBuilder.append(unit.getUnitLabel(context));
      }

      // Each weather entry appears only when its string is non-null, and the wind entry needs both
      // direction and speed.
      WeatherInfo weather = workout.getWeather();
      if (weather.humidity != null) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strHumidity));

        uriBuilder.append(weather.humidity);
      }
      // Temperature is also left out when its string equals the literal "-1000.0"; otherwise it is
      // printed with a fixed unit suffix.
      if ((weather.temperature != null) && (!(weather.temperature.equals("-1000.0")))) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strTemperature));

        uriBuilder.append(weather.temperature + "摄氏度");
      }

      if ((weather.windDirection != null) && (weather.windSpeed != null)) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strWindDS));

        // Direction and speed are joined with no space between them.
        uriBuilder.append(weather.windDirection + weather.windSpeed);
      }

      if (workout.segmentCount > 0) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strCalories));
        uriBuilder.append(Integer.toString(workout.segmentCount));

        uriBuilder.append(resources.getString(R.string.strKcal));
      }

      // Values under 0.05, including 0, are left out of the summary.
      if (workout.altitude >= 0.05D) {
        if (uriBuilder.length() > 0) {
          uriBuilder.append(" | ");
        }
        uriBuilder.append(resources.getString(R.string.strHydration));

        uriBuilder.append(unit.toDisplayValue(workout.altitude));
        uriBuilder.append(unit.getSecondaryLabel(context));
      }
    }
    return uriBuilder.toString();
  }

  /**
   * Codes without an entry, such as 16 or -1, fall back to R.string.strTopic.
   */
  public static int getTypeLabelRes(int type)
  {
    return (typeLabelResIds.containsKey(Integer.valueOf(type))) ? ((Integer)typeLabelResIds.get(Integer.valueOf(type))).intValue() : R.string.strTopic;
  }

  /**
   * Code 3 gives "route", and an unmapped code such as 99 gives "topic".
   */
  public static String getTypeName(int type)
  {
    return (typeNames.containsKey(Integer.valueOf(type))) ? (String)typeNames.get(Integer.valueOf(type)) : "topic";
  }

  public final double getLatitude()
  {
    return this.latitude;
  }

  public final double getLongitude()
  {
    return this.longitude;
  }

  public final double getEndLatitude()
  {
    return this.endLatitude;
  }

  public final double getEndLongitude()
  {
    return this.endLongitude;
  }

  public final String getStartTime()
  {
    return this.startTime;
  }

  public final String getEndTime()
  {
    return this.endTime;
  }

  public final int getLevel()
  {
    return this.level;
  }

  public final int getSubCount()
  {
    return this.subCount;
  }

  public final int getAltCount()
  {
    return this.altCount;
  }

  public final String getSourceKey()
  {
    return this.sourceKey;
  }

  public final String getSourceName()
  {
    return this.sourceName;
  }

  public final int getTopicType()
  {
    return this.topicType;
  }

  public final int getJoinState()
  {
    return this.joinState;
  }

  /**
   * These predicates compare topicType with codes 0 to 3, the same codes the static maps label
   * group, workout, activity and route.
   */
  public final boolean isGroupType()
  {
    return this.topicType == 0;
  }

  public final boolean isWorkoutType()
  {
    return this.topicType == 1;
  }

  public final boolean isActivityType()
  {
    return this.topicType == 2;
  }

  public final boolean isRouteType()
  {
    return this.topicType == 3;
  }

  /**
   * Level 5 or more returns true and level 4 returns false, whatever the type or days left.
   */
  public final boolean isHighLevel()
  {
    boolean res = false;
    if (this.level >= 5)
      res = true;
    else if (isActivityType() && getDaysLeft() > 0) {
      // only the level decides the result
    }

    return res;
  }

  /**
   * Only this constructor creates the x extension, in the same namespace getNamespace reports. The
   * Parcel and cursor constructors do not create one themselves and call parseExtension instead.
   */
  public Topic()
  {
    this.extension = new DefaultPacketExtension("x", "http://jabber.org/protocol/topic#extras");
  }

  // copies this topic through a parcel round trip
  public final Topic copy()
  {
    // The rewind to position 0 lets the constructor read from the start; without it reads would
    // begin after the written data. Only parcelled fields survive, so a topic with pointCount 7
    // copies with pointCount 0, null title and routeCount 1.
    Parcel parcel = Parcel.obtain();
    writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    return new Topic(parcel);
  }

  public final int getLikeCount() {
    return getInt("likeCount");
  }

  public final double getPrice() {
    return getDouble("price");
  }

  public final int getPicCount() {
    return getInt("picCount");
  }

  /**
   * A stored value of zero or less is replaced by the extension's distance, which is cached in the
   * field; if that is also 0, every call reads the extension again.
   */
  public final double getDistance() {
    if (this.distance <= 0.0D) this.distance = getDouble("distance");
    return this.distance;
  }

  public final String getTags() {
    return getValue("tags");
  }

  /**
   * The value is stored by setDuration through putLong, read back as a double and truncated, so
   * 12.9 gives 12.
   */
  public final long getDuration() {
    return (long)getDouble("duration");
  }

  public final int getVisitorCount() {
    return getInt("visitorCount");
  }

  public final void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public final void setStage(int stage) {
    this.stage = stage;
  }

  /**
   * Writes createTime2, which getCreateTime returns, not the inherited createTime.
   */
  public final void setCreateTime(long createTime) {
    this.createTime2 = createTime;
  }

  /**
   * Reads the inherited dirty flag after super.setDirty stores it. Marking dirty resets the
   * inherited state to 0, and clearing the flag leaves state as it was.
   */
  @Override
  public final void setDirty(boolean dirty)
  {
    super.setDirty(dirty);
    if (this.dirty) this.state = 0;
  }

  public final boolean hasPoints() {
    return this.pointCount > 0;
  }

  public final String getCover() {
    return getValue("cover");
  }

  public final int getFeedCount() {
    return getInt("feedCount");
  }

  /**
   * Each call builds a new list filtered from medias, keeping their order. A null medias list
   * gives an empty result, and getVideos, getAudios and getPlayableMedia work the same way.
   */
  public final List getPhotos()
  {
    List photos = new ArrayList();
    if (this.medias != null) {
      for (Media cmnt : this.medias) {
        if (cmnt.isImage())
          photos.add(cmnt);
      }
    }
    return photos;
  }

  public final List getVideos() {
    List videos = new ArrayList();
    if (this.medias != null) {
      for (Media cmnt : this.medias) {
        if (cmnt.isVideo())
          videos.add(cmnt);
      }
    }
    return videos;
  }

  public final List getAudios() {
    List audios = new ArrayList();
    if (this.medias != null) {
      for (Media cmnt : this.medias) {
        if (cmnt.isAudio())
          audios.add(cmnt);
      }
    }
    return audios;
  }

  public final List getPlayableMedia() {
    List playable = new ArrayList();
    if (this.medias != null) {
      for (Media cmnt : this.medias) {
        if (cmnt.isAudio() || cmnt.isVideo())
          playable.add(cmnt);
      }
    }
    return playable;
  }

  /**
   * getDaysLeft returns -1 when no time is left or when either time is null. So with endTime set,
   * this is true for a past end time and also when startTime is null.
   */
  public final boolean isOverdue() {
    return this.endTime != null && getDaysLeft() < 0;
  }

  public final boolean isCancelled() {
    return getBoolean("cancelled");
  }

  public final boolean isGoalReached() {
    return getBoolean("goalReached");
  }

  public final int getTradeType() {
    return getInt("tradeType");
  }

  public final int getDistributionType() {
    return getInt("distributionType");
  }

  /**
   * With no stored paths and at least two points, builds "lon,lat;lon,lat" with longitude first,
   * then caches it with putValue. A single point or an empty list returns null.
   */
  public final String getPaths()
  {
    String paths = getValue("paths");
    if ((paths == null) && 
      (this.pointsOfInterest != null) && (this.pointsOfInterest.size() > 1)) {
      StringBuffer buf = new StringBuffer();
      for (PointOfInterest poi : this.pointsOfInterest) {
        if (buf.length() > 0) buf.append(";");

        buf.append(poi.getLongitude()).append(",").append(poi.getLatitude());
      }

      paths = buf.toString();
      if (paths.length() > 0) putValue("paths", paths);
    }

    return paths;
  }

  public final String getImages() {
    return getValue("images");
  }

  /**
   * Returns whole days left, truncated. For example, 36 hours left gives 129,600,000 / 86,400,000
   * = 1, and 5 hours gives 0. A past or current end time, or a null start or end, gives -1. Only
   * the end time enters the arithmetic.
   */
  public final int getDaysLeft() {
    int days = -1;
    if ((this.startTime != null) && (this.endTime != null)) {
      Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      Date curtime = calendar.getTime();

      Date endtime = new Date(Long.parseLong(this.endTime));
      long leftmilis = endtime.getTime() - curtime.getTime();
      if (leftmilis > 0L) {
        days = (int)(leftmilis / 86400000L);
      }
    }
    return days;
  }

  /**
   * The bar is escaped because split takes a regex, so "a|b" becomes ["a","b"] and trailing empty
   * pieces are dropped. It returns null when nothing is stored.
   */
  public final String[] getFootprints() {
    String footprints = getValue("footprints");
    return (footprints != null) ? footprints.split("\\|") : null;
  }

  @Override
  public final String getNamespace()
  {
    return "http://jabber.org/protocol/topic#extras";
  }

  public final void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  /**
   * Sub type shares the version field, so getVersion returns what was set here.
   */
  public final void setSubType(int subType) {
    this.version = subType;
  }

  public final void setDuration(long duration) {
    putLong("duration", duration);
  }

  /**
   * Stored as 1 or 0 in the extension, not as a boolean.
   */
  public final void setObserved(boolean observed) {
    putInt("observed", observed ? 1 : 0);
  }

  public final void setEndLatitude(double endLatitude)
  {
    this.endLatitude = endLatitude;
  }

  /**
   * Rank value lives in viewCount, and getRankValue reads it back.
   */
  public final void setRankValue(int vc) {
    this.viewCount = vc;
  }

  public final void setEndLongitude(double endLongitude)
  {
    this.endLongitude = endLongitude;
  }

  public final void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  public final void setShareCount(int shareCount) {
    this.shareCount = shareCount;
  }

  public final void setFavoriteCount(int favoriteCount) {
    this.favoriteCount = favoriteCount;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  public final boolean hasComments() {
    return this.workoutCount > 0;
  }

  public final void setSubCount(int subCount) {
    this.subCount = subCount;
  }

  public final boolean hasWorkouts() {
    return this.photoCount > 0;
  }

  public final void setAltCount(int altCount) {
    this.altCount = altCount;
  }

  public final boolean hasPhotos() {
    return this.videoCount > 0;
  }

  public final void setTopicType(int topicType) {
    this.topicType = topicType;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final boolean hasVideos()
  {
    return this.routeCount > 0;
  }

  public final int getStage() {
    return this.stage;
  }

  public final void setJoinState(int joinState) {
    this.joinState = joinState;
  }

  public final void setCity(String city) {
    this.city = city;
  }

  public final int getVersion() {
    return this.version;
  }

  public final void setRegion(String region) {
    this.region = region;
  }

  public final boolean isPrivate() {
    return this.joinState == 0;
  }

  public final void setCountry(String country) {
    this.country = country;
  }

  /**
   * Reads the key "joinded" that join() writes; both places must spell the key the same way.
   */
  public final boolean isJoined() {
    return getInt("joinded") == 1;
  }

  public final void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public final void join() {
    putInt("joinded", 1);
  }

  public final void setFootprintText(String footprintText) {
    this.footprintText = footprintText;
  }

  public final long getCreateTime() {
    return this.createTime2;
  }

  public final void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public final String getName() {
    return this.name;
  }

  public final void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public final String getCity() {
    return this.city;
  }

  public final void setSourceKey(String sourceKey) {
    this.sourceKey = sourceKey;
  }

  public final String getRegion() {
    return this.region;
  }

  public final void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public final String getCountry() {
    return this.country;
  }

  public final String getZipCode() {
    return this.zipCode;
  }

  public final int getRankValue() {
    return this.viewCount;
  }

  public final int getReplyCount() {
    return this.replyCount;
  }

  public final int getShareCountValue() {
    return this.shareCount;
  }

  public final int getFavoriteCountValue() {
    return this.favoriteCount;
  }

  public final String getFootprintTextValue() {
    return this.footprintText;
  }

  /**
   * Must read in exactly the order writeToParcel writes, starting after the superclass's own
   * fields. The final string is the extension XML handed to parseExtension.
   */
  public Topic(Parcel parcel)
  {
    super(parcel);
    this.createTime2 = parcel.readLong();
    this.name = parcel.readString();
    this.city = parcel.readString();
    this.region = parcel.readString();
    this.country = parcel.readString();
    this.zipCode = parcel.readString();
    this.viewCount = parcel.readInt();
    this.replyCount = parcel.readInt();
    this.shareCount = parcel.readInt();
    this.favoriteCount = parcel.readInt();
    this.footprintText = parcel.readString();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.endLatitude = parcel.readDouble();
    this.endLongitude = parcel.readDouble();
    this.startTime = parcel.readString();
    this.endTime = parcel.readString();
    this.distance = parcel.readDouble();
    this.level = parcel.readInt();
    this.subCount = parcel.readInt();
    this.altCount = parcel.readInt();
    this.sourceKey = parcel.readString();
    this.sourceName = parcel.readString();
    this.version = parcel.readInt();
    this.sourceType = parcel.readInt();
    this.sourceId = parcel.readInt();
    this.topicType = parcel.readInt();
    this.joinState = parcel.readInt();
    this.stage = parcel.readInt();
    // Each readArrayList gets the element class's loader so parcelled items can be rebuilt. A list
    // written as null comes back null, which is why the media filters check for null.
    this.pointsOfInterest = parcel.readArrayList(PointOfInterest.class.getClassLoader());

    this.workouts = parcel.readArrayList(Workout.class.getClassLoader());

    this.contacts = parcel.readArrayList(Contact.class.getClassLoader());

    this.sharedContacts = parcel.readArrayList(Contact.class.getClassLoader());

    this.medias = parcel.readArrayList(Media.class.getClassLoader());

    this.topics = parcel.readArrayList(Topic.class.getClassLoader());

    this.extraInfo = parcel.readString();
    this.sortOrder = parcel.readInt();
    this.categoryName = parcel.readString();
    this.minPeople = parcel.readInt();
    this.maxPeople = parcel.readInt();
    this.minAge = parcel.readInt();
    this.coverUrl = parcel.readString();
    parseExtension(parcel.readString());
  }

  /**
   * Copies cursor columns into fields with different names. For example, getSportId fills version,
   * getAffiliation fills joinState and getDislikes fills sortOrder. shareCount and subCount are
   * not loaded and keep 0.
   */
  public Topic(RoomCursor cursor) {
    this.createTime2 = cursor.getTopicId();
    this.name = cursor.getJid();
    this.city = cursor.getRoomId();
    this.region = cursor.getCreationDate();
    this.country = cursor.getSubject();
    this.zipCode = cursor.getDescription();
    this.viewCount = cursor.getMaxUsers();
    this.replyCount = cursor.getCanVisible();
    this.favoriteCount = cursor.getMembersOnly();
    this.footprintText = cursor.getPassword();
    this.latitude = cursor.getStartLat();
    this.longitude = cursor.getStartLon();
    this.endLatitude = cursor.getEndLat();
    this.endLongitude = cursor.getEndLon();
    this.startTime = cursor.getStartTime();
    this.endTime = cursor.getEndTime();
    this.level = cursor.getState();
    this.altCount = cursor.getMemberCount();
    this.sourceKey = cursor.getStartAddress();
    this.sourceName = cursor.getEndAddress();
    this.version = cursor.getSportId();
    this.stage = cursor.getFlag();
    this.username = cursor.getUsername();
    this.avatarId = cursor.getAvatarId();
    this.sourceType = cursor.getGoalType();
    this.sourceId = cursor.getGoalRole();
    this.topicType = cursor.getTypeCode();
    this.joinState = cursor.getAffiliation();

    this.address = cursor.getBirthday();
    this.zoomLevel = cursor.getZoomLevel();
    this.centerLatitude = cursor.getLocLat();
    this.centerLongitude = cursor.getLocLon();
    this.timeText = cursor.getLocDate();
    this.workoutTotal = cursor.getAge();
    this.pointCount = cursor.getBike();
    this.workoutCount = cursor.getMotor();
    this.photoCount = cursor.getCar();
    this.videoCount = cursor.getCoach();
    this.routeCount = cursor.getMultipic();
    // These fill the inherited upload state and the creation and modification times from the row's
    // upload columns.
    this.state = cursor.getUploadStatus();
    this.createTime = cursor.getTimeOfFirstUpload();
    this.modifyTime = cursor.getTimeOfLastUpload();
    this.distance = cursor.getDistanceInKm();
    this.sortOrder = cursor.getDislikes();
    this.minPeople = cursor.getLikes();
    this.maxPeople = cursor.getCommentCount();
    this.minAge = cursor.getObservedCount();
    parseExtension(cursor.getExtensionXml());
  }

  /**
   * The order here is a contract with the Parcel constructor: superclass fields, scalars, the six
   * typed lists, trailing scalars, then the extension XML. Adding a field means adding it at the
   * same spot on both sides.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeLong(this.createTime2);
    parcel.writeString(this.name);
    parcel.writeString(this.city);
    parcel.writeString(this.region);
    parcel.writeString(this.country);
    parcel.writeString(this.zipCode);
    parcel.writeInt(this.viewCount);
    parcel.writeInt(this.replyCount);
    parcel.writeInt(this.shareCount);
    parcel.writeInt(this.favoriteCount);
    parcel.writeString(this.footprintText);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    parcel.writeDouble(this.endLatitude);
    parcel.writeDouble(this.endLongitude);
    parcel.writeString(this.startTime);
    parcel.writeString(this.endTime);
    parcel.writeDouble(this.distance);
    parcel.writeInt(this.level);
    parcel.writeInt(this.subCount);
    parcel.writeInt(this.altCount);
    parcel.writeString(this.sourceKey);
    parcel.writeString(this.sourceName);
    parcel.writeInt(this.version);
    parcel.writeInt(this.sourceType);
    parcel.writeInt(this.sourceId);
    parcel.writeInt(this.topicType);
    parcel.writeInt(this.joinState);
    parcel.writeInt(this.stage);
    parcel.writeList(this.pointsOfInterest);
    parcel.writeList(this.workouts);
    parcel.writeList(this.contacts);
    parcel.writeList(this.sharedContacts);
    parcel.writeList(this.medias);
    parcel.writeList(this.topics);

    parcel.writeString(this.extraInfo);
    parcel.writeInt(this.sortOrder);
    parcel.writeString(this.categoryName);
    parcel.writeInt(this.minPeople);
    parcel.writeInt(this.maxPeople);
    parcel.writeInt(this.minAge);
    parcel.writeString(this.coverUrl);
    // Writing the extension last as XML lets values read through getInt, getValue and getDouble
    // travel with the parcel.
    parcel.writeString(toXml());
  }

  /**
   * Fills both maps for codes 0 to 15, so getTypeLabelRes and getTypeName fall back only for codes
   * outside that range.
   */
  static
  {
    typeLabelResIds.put(Integer.valueOf(0), Integer.valueOf(R.string.strTopicTypeGroup));

    typeLabelResIds.put(Integer.valueOf(1), Integer.valueOf(R.string.strTopicTypeWorkout));

    typeLabelResIds.put(Integer.valueOf(2), Integer.valueOf(R.string.strTopicTypeActivity));

    typeLabelResIds.put(Integer.valueOf(3), Integer.valueOf(R.string.strTopicTypeRoute));

    typeLabelResIds.put(Integer.valueOf(4), Integer.valueOf(R.string.strTopicTypeLocation));

    typeLabelResIds.put(Integer.valueOf(5), Integer.valueOf(R.string.strTopicTypeDoc));

    typeLabelResIds.put(Integer.valueOf(6), Integer.valueOf(R.string.strTopicTypeWish));

    typeLabelResIds.put(Integer.valueOf(7), Integer.valueOf(R.string.strTopicTypeSell));

    typeLabelResIds.put(Integer.valueOf(8), Integer.valueOf(R.string.strTopicTypePointShop));

    typeLabelResIds.put(Integer.valueOf(9), Integer.valueOf(R.string.strTopicTypeGroupShop));

    typeLabelResIds.put(Integer.valueOf(10), Integer.valueOf(R.string.strTopicTypeAlbum));

    typeLabelResIds.put(Integer.valueOf(11), Integer.valueOf(R.string.strTopicTypeSightseeing));

    typeLabelResIds.put(Integer.valueOf(12), Integer.valueOf(R.string.strTopicTypeEatingOut));

    typeLabelResIds.put(Integer.valueOf(13), Integer.valueOf(R.string.strTopicTypeTravels));

    typeLabelResIds.put(Integer.valueOf(14), Integer.valueOf(R.string.strTopicTypeHotel));

    typeLabelResIds.put(Integer.valueOf(15), Integer.valueOf(R.string.strTopicTypeTravelPlan));
    typeNames.put(Integer.valueOf(0), "group");

    typeNames.put(Integer.valueOf(1), "workout");

    typeNames.put(Integer.valueOf(2), "activity");

    typeNames.put(Integer.valueOf(3), "route");

    typeNames.put(Integer.valueOf(4), "location");

    typeNames.put(Integer.valueOf(5), "doc");

    typeNames.put(Integer.valueOf(6), "wish");

    typeNames.put(Integer.valueOf(7), "sell");

    typeNames.put(Integer.valueOf(8), "pointshop");

    typeNames.put(Integer.valueOf(9), "groupshop");

    typeNames.put(Integer.valueOf(10), "album");

    typeNames.put(Integer.valueOf(11), "sightseeing");

    typeNames.put(Integer.valueOf(12), "eatingout");

    typeNames.put(Integer.valueOf(13), "travels");

    typeNames.put(Integer.valueOf(14), "hotel");

    typeNames.put(Integer.valueOf(15), "travelplan");
  }
}
