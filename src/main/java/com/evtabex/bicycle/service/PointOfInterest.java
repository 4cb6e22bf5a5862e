/*
 * Represents a map point of interest, such as a traffic report, police sighting, hazard or
 * sign-in. Its poiType and poiSubType pick the icon and label resources. Extra values such as the
 * route distance and path are kept in the key-value store inherited from MapPoint. toXml writes
 * that store out and parseExtension reads it back, and both the database and parcel paths use
 * this. getBitmap picks a picture from the first image in mediaList, from the type icon, or from a
 * default drawable, and caches it in cachedBitmap. The Parcel constructor reads fields back in the
 * same order that writeToParcel writes them.
 */
package com.evtabex.bicycle.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.PoiCursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class PointOfInterest extends MapPoint implements Parcelable {
	/**
	 * Local id; the GeoPoint constructor sets it to the creation time in milliseconds, and the
	 * cursor constructor sets it to the row id.
	 */
	public long poiId;
	public boolean visible = false;
	/**
	 * isNear treats a point as near only when the distance is strictly less than this value.
	 */
	public double radius = 0.05f; // the radius to trigger POI
	/**
	 * Stays -1 until a server id is known; the cursor constructor fills it from the track id.
	 */
	public long serverId = -1;
	public int poiType = 0;
	public int poiSubType = 0;
	public int level = 0;
	public long createdTime = System.currentTimeMillis();
	public int rank = 0;
	public int status = 0;
	public Uri audioUri = null;
	public int count = 0;

	public Uri coverUri = null;
	/**
	 * Media entries; getBitmap and getFirstMediaUrl use only the first entry whose isImage is
	 * true.
	 */
	public List mediaList = new ArrayList();// 多媒体信息
	public List comments;
	public int source = 0;

	public String title;
	public String description;
	public String address;

	/**
	 * Package-private so same-package code can fill it; getBitmap builds it at most once per path
	 * and does not rebuild it if poiType changes later.
	 */
	Bitmap cachedBitmap = null;
	public boolean cached = false;

	final public void setLocText(String t) {
		// Stored in the inherited key-value store under "locText", so it travels with toXml.
		this.putValue("locText", t);
	}

	final public String getLocText() {
		return this.getValue("locText");
	}

	final public void setCity(String city) {
		this.putValue("city", city);
	}

	final public String getCity() {
		return this.getValue("city");
	}

	public PointOfInterest() {
		super();
		// Only this constructor and the GeoPoint one (through this()) create the extension element
		// for NS_EXTRAS.
		this.extension = new DefaultPacketExtension("x", NS_EXTRAS);
	}

	public PointOfInterest(GeoPoint p) {
		this();
		// The current time in milliseconds serves as a local id for points placed on the map.
		poiId = System.currentTimeMillis();
		// E6 values are microdegrees, so 39915000 becomes 39.915.
		this.latitude = p.getLatitudeE6() / 1000000.0;
		this.longitude = p.getLongitudeE6() / 1000000.0;
	}

	public PointOfInterest(PoiCursor c) {
		// Calls super() rather than this(), so the extension created by the default constructor is
		// not set up here; stored extras come back through parseExtension below.
		super();

		this.poiId = c.getId();// poi本地id
		this.poiType = c.getPoiType();// poi类型
		this.serverId = c.getTrackId();// poi在服务器的id
		this.latitude = c.getLatitude();// 坐标
		this.longitude = c.getLongitude();
		this.radius = c.getRadiusKm();
		this.title = c.getTitle();
		this.description = c.getDescription();
		// Points loaded from the database are always visible.
		this.visible = true;

		this.state = c.getUploadStatus();
		this.createTime = c.getTimeOfFirstUpload();
		this.modifyTime = c.getTimeOfLastUpload();
		// count holds the row's sort id.
		this.count = c.getSortId();

		String ext = c.getExtensionXml();
		parseExtension(ext);
	}

	final public String getDescription() {
		return description;
	}

	final public GeoPoint getGeoPoint() {
		// Converts back to microdegrees through the inherited E6 getters.
		return new GeoPoint(this.getLatitudeE6(), this.getLongitudeE6());
	}

	final public int getIconRes() {
		// Starts from the generic icon and refines it by type, then by subtype. A subtype with no
		// match keeps the type's base icon; for example type 4 with subtype 2 gives the heavy jam
		// icon, and type 4 with subtype 7 gives the plain jam icon.
		int resId = R.drawable.alert_icon_other;
		if (poiType == 4) {
			resId = R.drawable.alert_icon_traffic_jam;
			if (poiSubType == 1) {
				resId = R.drawable.alert_icon_traffic_jam_light;
			} else if (poiSubType == 2) {
				resId = R.drawable.alert_icon_traffic_jam_heavy;
			} else if (poiSubType == 3) {
				resId = R.drawable.alert_icon_traffic_jam_standstill;
			}
		} else if (poiType == 5) {
			if (poiSubType == 2) {
				resId = R.drawable.icon_report_police;
			} else if (poiSubType == 1) {
				resId = R.drawable.icon_report_police_hidden;
			} else {
				resId = R.drawable.alert_icon_police;
			}
		} else if (poiType == 6) {
			resId = R.drawable.alert_icon_accident;
			if (poiSubType == 1) {
				resId = R.drawable.alert_icon_accident_minor;
			} else if (poiSubType == 2) {
				resId = R.drawable.alert_icon_accident_major;
			}
		} else if (poiType == 7) {
			resId = R.drawable.alert_icon_hazard;
		} else if (poiType == 8) {
			resId = R.drawable.icon_report_speedcam;
		} else if (poiType == 9) {
			 resId = R.drawable.flag_it_popup;
		}
		return resId;
	}

	final public int getTrafficStringRes() {
		// Same scheme as getIconRes. Type 7 has twelve hazard subtypes, type 9 maps to the sign-in
		// label, and any type not listed keeps the generic label.
		int resId = R.string.traffic_other;
		if (poiType == 4) {
			resId = R.string.traffic_jam;
			if (poiSubType == 1) {
				resId = R.string.traffic_jam_light;
			} else if (poiSubType == 2) {
				resId = R.string.traffic_jam_heavy;
			} else if (poiSubType == 3) {
				resId = R.string.traffic_jam_standstill;
			}
		} else if (poiType == 5) {
			resId = R.string.traffic_police;
			if (poiSubType == 2) {
				resId = R.string.traffic_police_2;
			} else if (poiSubType == 1) {
				resId = R.string.traffic_police_hidden;
			}
		} else if (poiType == 6) {
			resId = R.string.traffic_accident;
			if (poiSubType == 1) {
				resId = R.string.traffic_accident_minor;
			} else if (poiSubType == 2) {
				resId = R.string.traffic_accident_major;
			}
		} else if (poiType == 7) {
			resId = R.string.traffic_hazard;
			if (poiSubType == 1) {
				resId = R.string.hazard_road_obstacle;
			} else if (poiSubType == 2) {
				resId = R.string.hazard_road_construction;
			} else if (poiSubType == 3) {
				resId = R.string.hazard_road_pothole;
			} else if (poiSubType == 4) {
				resId = R.string.hazard_road_car_stopped;
			} else if (poiSubType == 5) {
				resId = R.string.hazard_shoulder_car_stopped;
			} else if (poiSubType == 6) {
				resId = R.string.hazard_shoulder_animal;
			} else if (poiSubType == 7) {
				resId = R.string.hazard_shoulder_no_road_signs;
			} else if (poiSubType == 8) {
				resId = R.string.hazard_weather_fog;
			} else if (poiSubType == 9) {
				resId = R.string.hazard_weather_hail;
			} else if (poiSubType == 10) {
				resId = R.string.hazard_weather_rain;
			} else if (poiSubType == 11) {
				resId = R.string.hazard_weather_snow;
			} else if (poiSubType == 12) {
				resId = R.string.hazard_weather_slippery;
			}
		} else if (poiType == 8) {
			resId = R.string.traffic_camera;
		}else if(poiType == 9)
		{
			resId = R.string.strSignIn;
		}
		return resId;
	}



	final public Bitmap getBitmap() {
		// With media present, this returns the cached bitmap if there is one. Otherwise it starts
		// an asynchronous load of the first image and returns the current cachedBitmap, which is
		// still null on this call.
		if (this.mediaList != null&&this.mediaList.size()>0) {
			if (cachedBitmap != null) {
				return cachedBitmap;
			} else {
				Media m = null;
	
					Iterator iter = this.mediaList.iterator();
					while (iter.hasNext()) {
						m = (Media) iter.next();
						if (m.isImage()) {
							break;
						} else {
							m = null;
						}
					}
	
				// When no media entry is an image, nothing is loaded and null is returned.
				if (m != null) {
					ImageLoader.getInstance().loadImage(m.getSource(),
							new PoiImageLoadingListener(this));
				}
			}
		} else if (this.poiType > 3 && cachedBitmap == null) {
			int resId = this.getIconRes();
			cachedBitmap = BitmapFactory.decodeResource(BicycleApplication
					.getInstance().getResources(), resId);
		} else if (cachedBitmap == null) {
			cachedBitmap = BitmapFactory.decodeResource(BicycleApplication
					.getInstance().getResources(), R.drawable.location_msg);
		}
		return cachedBitmap;
	}

	final public String getFirstMediaUrl() {
		// Returns null both when the list is empty and when it holds no image.
		if (this.mediaList != null && this.mediaList.size() > 0) {
			String url = null;
			Iterator iter = this.mediaList.iterator();
			while (iter.hasNext()) {
				Media m = (Media) iter.next();
				if (m.isImage()) {
					url = m.getSource();
					break;
				}
			}

			return url;
		} else {
			return null;
		}
	}

	final public String getCover() {
		return this.getValue("cover");
	}

	final public double getDistanceKm() {
		// The distance is stored in metres; 1500 gives 1.5 km, and zero or negative gives 0.
		int d = this.getInt("distanceM");
		if (d > 0) {
			return d / 1000.0;
		} else {
			return 0.00;
		}
	}

	final public int getDistanceM() {
		return this.getInt("distanceM");
	}

	final public long getApproachedTime() {
		return this.getLong("approachedTime");
	}

	final public String getPaths() {
		return this.getValue("paths");
	}

	/**
	 * Copies a route into the key-value store under the keys distanceM, steps, st, et, pointSize
	 * and paths, which the getters above read.
	 */
	final public void fillRouteInfo(MKRoute r) {
		this.putInt("distanceM", r.getDistance());

		int numSteps = r.getNumSteps();
		this.putInt("steps", numSteps);

		// Start and end are written as "latitudeE6,longitudeE6", the reverse of the order used in
		// paths.
		this.putValue("st", (r.getStart().getLatitudeE6() + "," + r.getStart()
				.getLongitudeE6()));
		this.putValue("et", (r.getEnd().getLatitudeE6() + "," + r.getEnd()
				.getLongitudeE6()));

		ArrayList allPoints = r.getArrayPoints();
		this.putInt("pointSize", allPoints.size());
		// Segments are joined with ";" and points inside a segment also use ";", so paths ends up
		// as one flat list. For example, segments [A] and [B, C] give "A;B;C", and pointSize still
		// counts segments, not points.
		StringBuffer paths = new StringBuffer();
		for (int i = 0; i < allPoints.size(); i++) {
			if (paths.length() > 0) {
				paths.append(";");
			}
			List point = (List) allPoints.get(i);
			paths.append(formatPoints(point));
		}
		this.putValue("paths", paths.toString());
	}

	final public long getPoiId() {
		return this.poiId;
	}

	final public long getServerId() {
		return this.serverId;
	}

	final public String getTitle() {
		return this.title;
	}

	@Override
	final public void setDirty(boolean dirty) {
		super.setDirty(dirty);
		if (this.dirty) {
			this.state = 0;
		}
	}

	@Override
	final public String getNamespace() {
		return NS_EXTRAS;
	}

	public String toString() {
		// Debug text with id, type and subtype; title and description appear only when not null.
		StringBuffer sb = new StringBuffer();

		sb.append("id: ").append(this.poiId).append("\n");
		if (this.title != null) {
			sb.append("mTitle: ").append(this.title).append("\n");
		}
		if (this.description != null) {
			sb.append("mDescription: ").append(this.description).append("\n");
		}
		sb.append("poiType: ").append(this.poiType).append("\n");
		sb.append("subType: ").append(this.poiSubType).append("\n");

		return sb.toString();
	}

	public final double getRadius() {
		return this.radius;
	}

	public static final String NS_EXTRAS = "http://jabber.org/protocol/poi#extras";

	// 阈值范围计算

	final public boolean isNear(Location location) {
		// The comparison is strict, so a distance equal to radius is not near.
		double d = this.distanceTo(location);
		String msg = "\u76f8\u5173\u8ddd\u79bb:" + d + " \u8ba1\u7b97\u7cbe\u5ea6\uff1a" + this.radius;
		return d < this.radius;
	}

	/**
	 * Writes each point as "longitudeE6,latitudeE6" and separates points with ";".
	 */
	private static String formatPoints(List points) {
		StringBuffer pointsBuffer = new StringBuffer();

		for (int i = 0; i < points.size(); i++) {
			GeoPoint p = (GeoPoint) points.get(i);
			if (pointsBuffer.length() > 0) {
				pointsBuffer.append(";");
			}
			pointsBuffer.append(p.getLongitudeE6()).append(",")
					.append(p.getLatitudeE6());
		}
		return pointsBuffer.toString();
	}

	/**
	 * Reverses formatPoints by reading the first number as longitude and the second as latitude,
	 * so "116404000,39915000" becomes GeoPoint(39915000, 116404000). Each ";"-separated entry must
	 * hold two integers, or Integer.valueOf or the index throws.
	 */
	public static GeoPoint[] parseGeoPoints(String pathString) {
		String[] pathList = pathString.split(";");
		GeoPoint[] pts = new GeoPoint[pathList.length];
		for (int i = 0; i < pathList.length; i++) {
			String t = pathList[i];
			String[] ps = t.split(",");
			GeoPoint p = new GeoPoint(Integer.valueOf(ps[1]),
					Integer.valueOf(ps[0]));
			pts[i] = p;
		}

		return pts;
	}

	public static final Parcelable.Creator CREATOR = new PointOfInterestCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public PointOfInterest(Parcel in) {
		// The parent's fields come first, matching super.writeToParcel in the writer.
		super(in);
		this.poiId = in.readLong();
		this.poiType = in.readInt();
		this.serverId = in.readLong();
		this.title = in.readString();
		this.description = in.readString();
		this.radius = in.readDouble();
		// poiType is written twice by writeToParcel, so it is read twice here to keep the later
		// fields aligned.
		this.poiType = in.readInt();
		this.poiSubType = in.readInt();
		this.level = in.readInt();
		this.createdTime = in.readLong();
		this.rank = in.readInt();
		this.avatarId = in.readString();
		this.username = in.readString();
		this.address = in.readString();
		this.count = in.readInt();
		this.visible = (in.readInt() == 1);
		// Class loaders for Media and Comment are needed so the list elements can be rebuilt.
		this.mediaList = in.readArrayList(Media.class.getClassLoader());
		this.comments = in.readArrayList(Comment.class.getClassLoader());
		// The key-value extras go last, as XML from toXml, and are restored through
		// parseExtension.
		this.parseExtension(in.readString());
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		out.writeLong(this.poiId);
		out.writeInt(this.poiType);
		out.writeLong(this.serverId);
		out.writeString(this.title);
		out.writeString(this.description);
		out.writeDouble(this.radius);
		out.writeInt(this.poiType);
		out.writeInt(this.poiSubType);
		out.writeInt(this.level);
		out.writeLong(this.createdTime);
		out.writeInt(this.rank);
		out.writeString(this.avatarId);
		out.writeString(this.username);
		out.writeString(this.address);
		out.writeInt(this.count);
		// The boolean is sent as 1 or 0, which the reader checks against 1.
		out.writeInt((this.visible == true) ? 1 : 0);
		out.writeList(this.mediaList);
		out.writeList(this.comments);
		out.writeString(this.toXml());
	}

}
