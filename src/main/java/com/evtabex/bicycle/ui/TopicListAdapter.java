/*
 * Renders a mixed list in which each element is either a section header object or a Topic, and
 * picks a row layout for each element before filling it from the Topic's fields. getItemViewType
 * sorts elements into four kinds: headers, ordinary topics, stage-6 user entries and stage-1 group
 * entries. getView switches on that kind, and ordinary topics are split further by viewMode and
 * getTopicType into private bind methods or inline branches. Each binder reuses the recycled
 * convertView only when it finds a marker child of its own layout, and otherwise inflates a fresh
 * row. Images load through the ImageLoader singleton, with relative media ids expanded into a feed
 * URL that carries a pixel size. addTopics, removeItem and clear change the backing list under a
 * lock and then notify observers so the list rebinds.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Location;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.UnitSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Exceptions thrown while binding a row are caught inside getView or its binders, so bad data in
 * one Topic affects that row rather than the whole list.
 */
public final class TopicListAdapter extends BaseAdapter {

	/**
	 * Shared by the "more" triangle of viewMode 1 activity rows and the add-picture button of
	 * folder rows outside viewMode 2. Both views also get the Topic as their tag, so the listener
	 * can read the clicked item back with getTag().
	 */
	private View.OnClickListener clickListener;

	/**
	 * Raw list indexed directly by adapter position. getItemViewType and getView decide what each
	 * element is with instanceof checks and casts, so an element of any other type makes
	 * getItemViewType return -1.
	 */
	private List topics = new ArrayList();

	/**
	 * Each distance text is built as formatValue of a number followed by getShortLabel. Most
	 * branches divide the raw value by 1000 before formatting, while a few format Topic.distance
	 * as stored.
	 */
	private UnitSystem distanceFormatter = UnitSystem.createDefault();

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Fixed at construction. A value of 1 sends every ordinary topic to bindActivityView before
	 * any topic-type check. A value of 0 selects the countdown status line inside that binder, and
	 * 2 selects the folder layout for type 10.
	 */
	private final int viewMode;

	/**
	 * Held only around the structural changes made in addTopics, removeItem and clear.
	 */
	private final Object lock = new Object();

	/**
	 * When true, each mutator calls notifyDataSetChanged after it has released the lock.
	 */
	private boolean notifyOnChange = true;

	private BicycleApplication app;

	/**
	 * The application context must be a BicycleApplication, otherwise the cast throws
	 * ClassCastException here. The inflater and resources are cached once and reused for every row
	 * bind.
	 */
	public TopicListAdapter(Context context, int mode) {
		this.context = context;
		this.viewMode = mode;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (BicycleApplication) context.getApplicationContext();
		resources = context.getResources();

	}

	/**
	 * Used to load the strCreatedByS format string, which String.format fills with the topic's
	 * username.
	 */
	private Resources resources;
	/**
	 * Shared by most image loads in this adapter. A null or empty URI and a failed load both show
	 * the default picture, and results are cached in memory and on disk. Images are subsampled by
	 * a power-of-two factor, and RGB_565 uses two bytes per pixel instead of four but drops
	 * transparency.
	 */
	public static final DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.detail_picture_default)
			.showImageOnFail(R.drawable.detail_picture_default).cacheInMemory(true)
			.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Fills the activitylist_item layout with a static map, a title, a description joined with " |
	 * ", a status line that depends on viewMode, a rating badge, a creator line and an optional
	 * "more" button. It serves every ordinary topic when viewMode is 1, and also topic types that
	 * no other branch of getView handles.
	 */
	private View bindActivityView(final int position, View convertView) {
		View root = convertView;
		// A recycled view may come from any row layout, so it is reused only if it contains this
		// layout's map view.
		if (root == null || root.findViewById(R.id.RouteItemImage) == null) {
			root = inflater.inflate(R.layout.activitylist_item, null);
		}

		Topic topic = (Topic) topics.get(position);

		GoogleStaticMapView imageView = (GoogleStaticMapView) root
				.findViewById(R.id.RouteItemImage);

		// A route map is drawn only when the start and end latitudes are both positive and differ.
		// With equal latitudes, such as 30.5 and 30.5, a single marker is placed instead, written
		// longitude first as "lon,lat". Non-positive latitudes set neither.
		if (topic.getLatitude() > 0 && topic.getEndLatitude() > 0
				&& topic.getLatitude() != topic.getEndLatitude()) {
			imageView.setTopic(topic);
		} else if (topic.getLatitude() > 0 && topic.getLongitude() > 0) {
			imageView.setMarkers(topic.getLongitude() + "," + topic.getLatitude());
		}
		// The tag lets click handlers on the map read the Topic back.
		imageView.setBackgroundResource(R.color.world_sea);
		imageView.setTag(topic);

		TextView textView = (TextView) root.findViewById(R.id.routeName);
		// A missing title covers null, the literal text "null" and the empty string. The row then
		// shows the region value parsed as epoch milliseconds, in a 24-hour format where k runs
		// from 1 to 24. A region that is not a number throws NumberFormatException, which getView
		// catches and replaces with a blank row.
		if (topic.getCountry() == null || topic.getCountry().equals("null")
				|| topic.getCountry().equals("")) {
			// Version 201 and version 1 each put their own fixed label in front of the date; any
			// other version shows the date alone.
			if (topic.getVersion() == 201) {
				StringBuffer sb = new StringBuffer("自驾");
				sb.append(DateFormat.format("yyyy/MM/dd k:mm",
						Long.parseLong(topic.getRegion())));
				textView.setText(sb.toString());
			} else if (topic.getVersion() == 1) {
				StringBuffer sb = new StringBuffer("骑行");
				sb.append(DateFormat.format("yyyy/MM/dd k:mm",
						Long.parseLong(topic.getRegion())));
				textView.setText(sb.toString());
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append(DateFormat.format("yyyy/MM/dd k:mm",
						Long.parseLong(topic.getRegion())));
				textView.setText(sb.toString());
			}
		} else {
			if (topic.getCountry() != null) {
				textView.setText(topic.getCountry());
			}

		}

		ImageView icon = (ImageView) root.findViewById(R.id.routeSportIcon);

		// Stays empty for topics that are neither activity, workout nor type 4, which leaves the
		// description text blank.
		StringBuffer description = new StringBuffer("");
		// The generic distance icon is set first and is replaced only when GoalTypeInfo supplies a
		// positive icon resource id, so a zero id keeps the generic icon.
		if (topic.isActivityType() || topic.isWorkoutType()) {
			icon.setImageResource(R.drawable.motivation_icon_pb_distance);
			GoalTypeInfo typeInfo = new GoalTypeInfo(topic.sourceType);
			if (typeInfo.iconResource > 0) {
				icon.setImageResource(typeInfo.iconResource);
			}
			description.append(context.getResources().getString(
					typeInfo.labelResource));

			// For the learn type, the sport label follows the goal label in parentheses, as in
			// "label(sport)".
			if (SportInfo.isLearnType(typeInfo.typeId)) {
				SportInfo sportInfo = new SportInfo(topic.sourceId);
				description.append("(");
				description.append(context.getResources().getString(
						sportInfo.labelResource));
				description.append(")");
			}
			// A positive stored distance is formatted as it is. Otherwise the straight-line
			// distance between the start and end coordinates is computed and divided by 1000, so
			// 12500 becomes 12.5 before formatValue.
			if (topic.distance > 0) {
				description.append(" | ");
				description.append(distanceFormatter.formatValue((float) topic.distance));
				description.append(distanceFormatter.getShortLabel(context));
			} else {
				// The string passed to Location is only a provider name; these objects exist to
				// carry coordinates into GeoDistance.
				Location sourceLocation = new Location("track.java");
				sourceLocation.setLatitude(topic.getLatitude());
				sourceLocation.setLongitude(topic.getLongitude());
				Location destLocation = new Location("track.java");
				destLocation.setLatitude(topic.getEndLatitude());
				destLocation.setLongitude(topic.getEndLongitude());
				double distance = GeoDistance.distanceBetween(sourceLocation,
						destLocation);
				description.append(" | ");
				// The cast applies to distance before the division, so this is float division and
				// keeps the fraction.
				description.append(distanceFormatter.formatValue((float) distance / 1000));
				description.append(distanceFormatter.getShortLabel(context));

			}
			// Duration is the end time minus the start time, both parsed as longs. A negative
			// span, such as start 5000 and end 2000, is clamped to 0 before DurationFormatter
			// formats it.
			if (topic.isWorkoutType()) {
				description.append(" | ");

				long total = Long.parseLong(topic.getEndTime())
						- Long.parseLong(topic.getStartTime());
				total = total > 0 ? total : 0;
				description.append(DurationFormatter.formatDuration(total));
			}

		} else if (topic.getTopicType() == 4) {
			icon.setImageResource(R.drawable.ic_user_location);
			description.append(topic.getSourceKey());

		}
		textView = (TextView) root.findViewById(R.id.routeDescription);
		textView.setText(description.toString());

		ImageView style = (ImageView) root.findViewById(R.id.routeTrophyIcon);
		textView = (TextView) root.findViewById(R.id.routeChampionText);
		// viewMode 0 shows either the zip code or, for an activity without one, the start time.
		// When the zip code is null and the topic is not an activity, neither branch runs, so the
		// icon and text keep whatever the view already held.
		if (viewMode == 0) {
			if (topic.getZipCode() == null && topic.isActivityType()) {
				style.setVisibility(View.VISIBLE);
				style.setImageResource(R.drawable.dashboard_duration_icon);
				// The interval is the start time minus now. Zero or less means the start has
				// passed, and the absolute time is shown in 12-hour form with AM/PM. A positive
				// value, such as 90000 ms, goes to formatTimeRemaining as a countdown.
				long interval = Long.parseLong(topic.getStartTime())
						- System.currentTimeMillis();

				if (interval <= 0) {
					textView.setText(DateFormat.format("yyyy/MM/dd h:mmaa",
							Long.parseLong(topic.getStartTime())));

				} else {
					textView.setText(DateTextUtils.formatTimeRemaining(interval));
				}

			} else if (topic.getZipCode() != null) {
				style.setVisibility(View.GONE);
				textView.setText(topic.getZipCode());
			}

		} else {

			// Route topics show one of three things, in this order of priority: a no-data warning
			// when either start coordinate is exactly zero, the source key when present, or the
			// region timestamp.
			if (topic.isRouteType()) {

				if (topic.getLatitude() == 0 || topic.getLongitude() == 0) {
					style.setImageResource(R.drawable.net_warn_icon);
					textView.setText("还未录制线路数据");
				} else {
					if (topic.getSourceKey() != null) {
						style.setImageResource(R.drawable.ic_user_location);
						textView.setText(topic.getSourceKey());
					} else {
						style.setImageResource(R.drawable.dashboard_duration_icon);
						textView.setText(DateFormat.format("yyyy/MM/dd h:mmaa",
								Long.parseLong(topic.getRegion())));
					}
				}
			} else {
				// Other topics show the zip code for type 4. Otherwise they show a pending-upload
				// state when isActive is true, or a published or unpublished state depending on
				// whether getReplyCount is zero.
				if (topic.getTopicType() == 4 && topic.getZipCode() != null) {
					style.setVisibility(View.GONE);
					textView.setText(topic.getZipCode());
				} else {
					if (topic.isActive()) {
						style.setVisibility(View.VISIBLE);
						style.setImageResource(R.drawable.msg_state_failed);
						textView.setText("待上传(点右边菜单上传)");
					} else {
						style.setVisibility(View.VISIBLE);
						if (topic.getReplyCount() == 0) {
							style.setImageResource(R.drawable.status_disable);
							textView.setText("未公开");
						} else {
							style.setImageResource(R.drawable.status_enable);
							textView.setText("已公开");
						}
					}
				}

			}

		}
		ImageView greenLikeIcon = (ImageView) root.findViewById(R.id.greenLikeIcon);
		TextView ratingText = (TextView) root.findViewById(R.id.ratingText);
		// The badge appears only when minPeople is positive and the join state is non-zero, and
		// its number is minPeople.
		if (topic.minPeople > 0 && topic.getJoinState() != 0) {
			greenLikeIcon.setVisibility(View.VISIBLE);
			ratingText.setVisibility(View.VISIBLE);
			ratingText.setText(topic.minPeople + "");
		} else {
			greenLikeIcon.setVisibility(View.GONE);
			ratingText.setVisibility(View.GONE);
		}

		TextView creator = (TextView) root.findViewById(R.id.presenterCreator);

		View lcpView = (View) root.findViewById(R.id.lcpViewId);

		// Outside viewMode 0, a topic with join state 0 and a stage other than 7 hides the creator
		// line. Every other case shows it, built from strCreatedByS and the username.
		if (viewMode != 0 && topic.getJoinState() == 0
				&& topic.getStage() != 7) {
			creator.setVisibility(View.GONE);
			lcpView.setVisibility(View.GONE);
			TextView FeedCount = (TextView) lcpView.findViewById(R.id.FeedCount)
					.findViewById(R.id.Text);
			FeedCount.setBackgroundResource(R.drawable.lcpbar_peptalk_count);
			FeedCount.setText(String.valueOf(topic.categoryName));

			TextView CommentCount = (TextView) lcpView.findViewById(R.id.CommentCount)
					.findViewById(R.id.Text);
			CommentCount.setBackgroundResource(R.drawable.lcpbar_comment_count);
			CommentCount.setText(String.valueOf(topic.maxPeople));
		} else {
			creator.setVisibility(View.VISIBLE);
			lcpView.setVisibility(View.GONE);
			creator.setText(String.format(resources.getString(R.string.strCreatedByS),
					topic.username));
		}

		// The "more" triangle is handled only in viewMode 1. It is visible, wired to clickListener
		// and tagged with the Topic when a listener is set and the stage is not 7, and hidden
		// otherwise. In other modes its visibility stays as the layout or recycled view had it.
		if (viewMode == 1 && clickListener != null
				&& topic.getStage() != 7) {
			View moreView = root.findViewById(R.id.ImageDbMoreTriangle);
			moreView.setVisibility(View.VISIBLE);
			moreView.setOnClickListener(clickListener);
			moreView.setTag(topic);
		} else if (viewMode == 1) {
			root.findViewById(R.id.ImageDbMoreTriangle).setVisibility(View.GONE);
		}

		return root;
	}

	/**
	 * Width available for full-width images: the screen width less 10 dp of padding on each side.
	 * On a 1080 px screen where 10 dp is 30 px, the result is 1080 - 60 = 1020.
	 */
	private int getContentWidth() {
		int sw = GraphUiHelper.getScreenWidth(context);
		int p = GraphUiHelper.dpToPx(context, 10);
		int w = sw - 2 * p;
		String s = " 内容区宽度：" + w;
		return w;
	}

	/**
	 * Fills listitem_topic_location for type 4 topics with an avatar image, title, subject, up to
	 * three tag labels, and optional distance, follower and visit-count rows.
	 */
	private View bindLocationView(int position, View inView) {
		View view = inView;
		if (view == null
				|| view.findViewById(R.id.layout_topic_location_content) == null) {
			view = inflater.inflate(R.layout.listitem_topic_location, null);
		}

		Topic topic = (Topic) topics.get(position);
		ImageView avatar = (ImageView) view.findViewById(R.id.eventprofile_iv_avatar);
		// The cover takes precedence over avatarId. Whichever is chosen may still be empty, which
		// is checked below.
		String url = null;
		if (topic.getCover() != null) {
			url = topic.getCover();
		} else {
			url = topic.avatarId;
		}

		avatar.setTag(topic);
		// Both dimensions read the same width resource, so the requested image is square.
		int width = (int) context.getResources().getDimension(
				R.dimen.eventprofile_avatar_list_width);
		int height = (int) context.getResources().getDimension(
				R.dimen.eventprofile_avatar_list_width);
		// With no image id, the marker image from MapUrls.baiduMarkerUrl, centred on the topic's
		// "longitude,latitude", is loaded at the avatar size instead.
		if (url == null || url.equals("null") || url.equals("")) {
			url = MapUrls.baiduMarkerUrl(width, height,
					topic.getLongitude() + "," + topic.getLatitude());
			ImageLoader imageManager = ImageLoader.getInstance();
			imageManager.displayImage(url, avatar, defaultImageOptions);
		} else {

			// A value that does not start with http (case-insensitive) is treated as a media id.
			// With a 96 px size, id "abc" becomes the feed URL followed by
			// "media.do?id=abc&size=96x96".
			if (!url.toLowerCase().startsWith("http")) {
				url = HttpUtil.getFeedUrl()
						+ String.format("media.do?id=%s", url);
				url += String.format("&size=%sx%s", width, height);
			}
			ImageLoader imageManager = ImageLoader.getInstance();
			imageManager.displayImage(url, avatar, defaultImageOptions);

		}

		TextView text = (TextView) view.findViewById(R.id.eventprofile_tv_name);
		text.setText(topic.getCountry());

		// The time and address rows are hidden for every location row.
		view.findViewById(R.id.layout_time_ll).setVisibility(View.GONE);
		view.findViewById(R.id.layout_address_ll).setVisibility(View.GONE);

		text = (TextView) view.findViewById(R.id.eventprofile_tv_subject);
		// The subject falls back from zip code to country to "...". The literal string "null"
		// counts as missing, but an empty string does not.
		if (topic.getZipCode() != null && !topic.getZipCode().equals("null"))
			text.setText(topic.getZipCode());
		else if (topic.getCountry() != null && !topic.getCountry().equals("null"))
			text.setText(topic.getCountry());
		else
			text.setText("...");

		// Tags fill at most three labels. All three are hidden first so that labels from a
		// recycled row do not linger. "a,b,c,d" shows a, b and c, and an empty tag string still
		// gives one visible empty label, because split returns one element.
		TextView[] textviews = new TextView[3];
		textviews[0] = (TextView) view.findViewById(R.id.eventprofile_tv_today);
		textviews[1] = (TextView) view.findViewById(R.id.eventprofile_tv_hot);
		textviews[2] = (TextView) view.findViewById(R.id.eventprofile_tv_free);
		textviews[0].setVisibility(View.GONE);
		textviews[1].setVisibility(View.GONE);
		textviews[2].setVisibility(View.GONE);
		if (topic.getTags() != null) {
			String[] tags = topic.getTags().split(",");
			int len = tags.length > 3 ? 3 : tags.length;
			for (int i = 0; i < len; i++) {
				textviews[i].setText(tags[i]);
				textviews[i].setVisibility(View.VISIBLE);
			}
		}

		// elevation is divided by 1000 before formatting, so 2500 becomes 2.5 followed by the unit
		// label.
		if (topic.elevation > 0) {
			view.findViewById(R.id.layout_location_ll).setVisibility(View.VISIBLE);
			text = (TextView) view.findViewById(R.id.eventprofile_tv_distance);
			double distance = topic.elevation;
			String value = distanceFormatter.formatValue((float) distance / 1000);
			text.setText(value + distanceFormatter.getShortLabel(context));
		} else {
			view.findViewById(R.id.layout_location_ll).setVisibility(View.GONE);
		}

		// minAge is shown as a follower count, so 12 gives "12人关注". Zero or less hides the row.
		if (topic.minAge > 0) {
			view.findViewById(R.id.layout_joincount_ll).setVisibility(View.VISIBLE);
			TextView joinText = (TextView) view
					.findViewById(R.id.eventlist_tv_joincount);
			joinText.setText(topic.minAge + "人关注");
			joinText.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.layout_joincount_ll).setVisibility(View.GONE);
		}

		// The visit-count row is shown only for a positive count.
		if (topic.getVisitorCount() > 0) {
			view.findViewById(R.id.layout_commentcount_ll)
					.setVisibility(View.VISIBLE);
			TextView commentText = (TextView) view
					.findViewById(R.id.eventlist_tv_commentcount);
			commentText.setText("浏览" + topic.getVisitorCount() + "次");
		} else {
			view.findViewById(R.id.layout_commentcount_ll).setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Fills list_cell_snack for type 12 topics with a square thumbnail, a title, content text and
	 * a horizontal strip of point-of-interest cards.
	 */
	private View bindSnackView(final int position, View inView) {
		View v = inView;
		if (v == null || v.findViewById(R.id.layout_topic_snack_ll) == null) {
			v = inflater.inflate(R.layout.list_cell_snack, null);
		}

		Topic topic = (Topic) topics.get(position);

		ImageView thumb = (ImageView) v.findViewById(R.id.thumbnail_view);
		thumb.setTag(topic);

		// Relative cover ids are requested at 80 dp square. A null cover goes to the loader
		// unchanged and shows the empty-image placeholder.
		int size = GraphUiHelper.dpToPx(context, 80);
		String url = topic.getCover();
		if (url != null && !url.toLowerCase().startsWith("http")) {
			url = HttpUtil.getFeedUrl();
			url += String.format("media.do?id=%s", topic.getCover());
			url += String.format("&size=%sx%s", size, size);
		}

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(url, thumb, defaultImageOptions);

		TextView textView = (TextView) v.findViewById(R.id.title_view);
		textView.setText(topic.getCountry());

		textView = (TextView) v.findViewById(R.id.content_view);
		// Unlike the location row, the content text does not fall back to the country; it shows
		// "..." directly.
		if (topic.getZipCode() != null && !topic.getZipCode().equals("null"))
			textView.setText(topic.getZipCode());
		else
			textView.setText("...");
		View rec = v.findViewById(R.id.recommend_view);

		// The strip is cleared with removeAllViews before it is rebuilt, because a recycled row
		// would otherwise keep the previous topic's cards. Points without a cover are skipped, and
		// each remaining point gets a freshly inflated card.
		if (topic.pointsOfInterest == null || topic.pointsOfInterest.size() <= 0) {
			rec.setVisibility(View.GONE);
		} else {
			rec.setVisibility(View.VISIBLE);
			LinearLayout recommend = (LinearLayout) v.findViewById(R.id.recommend_container);
			recommend.removeAllViews();
			int recHeight = GraphUiHelper.dpToPx(context, 60);
			int recWidth = GraphUiHelper.dpToPx(context, 80);
			// The list is cast without a check. An element that is not a PointOfInterest throws
			// ClassCastException, which getView turns into a blank row.
			for (PointOfInterest p : (List<PointOfInterest>) topic.pointsOfInterest) {
				if (p.getCover() != null) {
					View pv = View.inflate(context, R.layout.poid_info_layout, null);
					ImageView image = (ImageView) pv.findViewById(R.id.image);
					String urlpoi = p.getCover();
					// Point images are requested at 80 by 60 dp, width first in the size
					// parameter.
					if (!urlpoi.toLowerCase().startsWith("http")) {
						urlpoi = HttpUtil.getFeedUrl()
								+ String.format("media.do?id=%s", urlpoi);
						urlpoi += String.format("&size=%sx%s", recWidth, recHeight);
					}

					imageLoader.displayImage(urlpoi, image, defaultImageOptions);
					TextView name = (TextView) pv.findViewById(R.id.name);
					name.setText(p.getTitle());
					recommend.addView(pv);
				}
			}
		}

		return v;
	}

	/**
	 * Fills challenge_cell_opt for type 2 topics. Because of its own try block, an exception
	 * leaves the row partly bound but still returns it, rather than falling back to getView's
	 * blank placeholder.
	 */
	private View bindChallengeView(final int position, View inView) {
		View convertView = inView;
		if (convertView == null
				|| convertView.findViewById(R.id.challengeIcon) == null) {
			convertView = inflater.inflate(R.layout.challenge_cell_opt, null);
		}
		try {
			Topic topic = (Topic) topics.get(position);

			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.challengeIcon);

			// The title field, or avatarId when title is null, serves as the image reference. It
			// gets the same marker-map fallback and media-id expansion as the location row, sized
			// by icon_size.
			String url = null;
			if (topic.title != null) {
				url = topic.title;
			} else {
				url = topic.avatarId;
			}
			iconView.setTag(topic);

			int width = (int) context.getResources().getDimension(R.dimen.icon_size);
			int height = (int) context.getResources().getDimension(R.dimen.icon_size);
			if (url == null || url.equals("null") || url.equals("")) {
				url = MapUrls.baiduMarkerUrl(width, height,
						topic.getLongitude() + "," + topic.getLatitude());
				ImageLoader imageManager = ImageLoader.getInstance();
				imageManager.displayImage(url, iconView, defaultImageOptions);
			} else {

				if (!url.toLowerCase().startsWith("http")) {
					url = HttpUtil.getFeedUrl()
							+ String.format("media.do?id=%s", url);
					url += String.format("&size=%sx%s", width, height);
				}
				ImageLoader imageManager = ImageLoader.getInstance();
				imageManager.displayImage(url, iconView, defaultImageOptions);

			}

			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(topic.getCountry());
			TextView allSports = (TextView) convertView.findViewById(R.id.allSports);
			StringBuffer sportsBuffer = new StringBuffer();
			// The sports line holds the goal-type label, then " - " and the sport label for the
			// learn type, then the "city" value after two spaces when it is present.
			GoalTypeInfo typeInfo = new GoalTypeInfo(topic.sourceType);
			sportsBuffer.append(context.getResources().getString(typeInfo.labelResource));

			if (SportInfo.isLearnType(typeInfo.typeId)) {
				SportInfo sportInfo = new SportInfo(topic.sourceId);
				sportsBuffer.append(" - ").append(
						context.getResources().getString(sportInfo.labelResource));
			}
			if (topic.getValue("city") != null) {
				sportsBuffer.append("  ").append(topic.getValue("city"));
			}
			allSports.setText(sportsBuffer.toString());

			StringBuffer descBuffer = new StringBuffer();
			TextView desc = (TextView) convertView.findViewById(R.id.type);
			// The date range is written only when both start and end times exist. A non-numeric
			// value throws and is caught by the catch at the end of this method.
			if (topic.getStartTime() != null && topic.getEndTime() != null) {
				descBuffer.append(DateFormat.format("yyyy-MM-dd",
						Long.parseLong(topic.getStartTime())));
				descBuffer.append(" ~ ");
				descBuffer.append(DateFormat.format("yyyy-MM-dd",
						Long.parseLong(topic.getEndTime())));
			}
			// The distance from the start is elevation divided by 1000, written after a fixed
			// prefix.
			if (topic.elevation > 0) {
				descBuffer.append(" 离起点:");

				double distance = topic.elevation;
				String value = distanceFormatter.formatValue((float) distance / 1000);
				descBuffer.append(value).append(distanceFormatter.getShortLabel(context));
			}

			if (topic.getTags() != null) {
				descBuffer.append(topic.getTags());
			}
			desc.setText(descBuffer.toString());

			convertView.findViewById(R.id.sportsContainer).findViewById(R.id.more)
					.setVisibility(View.GONE);

			final TextView daysRemaining = (TextView) convertView
					.findViewById(R.id.daysRemaining);

			final TextView timeFinished = (TextView) convertView
					.findViewById(R.id.timeFinished);

			final View timeRemainingContainer = convertView
					.findViewById(R.id.timeRemainingContainer);

			// Remaining days are shown when the topic is not high level and getDaysLeft is zero or
			// more, so 0 still shows "0". A negative count or a high-level topic shows the
			// finished label instead.
			final int days = topic.getDaysLeft();
			if (!topic.isHighLevel() && days >= 0) {
				daysRemaining.setText(String.valueOf(days));
				timeRemainingContainer.setVisibility(View.VISIBLE);
				timeFinished.setVisibility(View.GONE);
			} else {
				timeRemainingContainer.setVisibility(View.GONE);
				timeFinished.setVisibility(View.VISIBLE);
			}

			// The friends and progress sections are hidden for every challenge row.
			convertView.findViewById(R.id.friendsContainer).setVisibility(View.GONE);

			convertView.findViewById(R.id.progressContainer).setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public final int getCount() {
		return topics.size();
	}

	@Override
	public final Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 0: section header, 1: topic, 2: user entry (stage 6), 3: group entry (stage 1)
	@Override
	public final int getItemViewType(final int position) {
		// The order of checks matters: a Label comes first, then stage 6 and stage 1 Topics, and
		// only then any other Topic. Null elements and unknown types fall through to -1.
		final Object obj = topics.get(position);

		if (obj != null && obj instanceof Label) {
			return 0;
		} else if (obj != null && obj instanceof Topic && ((Topic) obj).getStage() == 6) {
			return 2;
		} else if (obj != null && obj instanceof Topic && ((Topic) obj).getStage() == 1) {
			return 3;
		} else if (obj != null && obj instanceof Topic) {
			return 1;
		}

		return -1;
	}

	/**
	 * Dispatches on getItemViewType. Every branch runs inside one try block, and any exception,
	 * such as a failed timestamp parse, is printed and replaced by an empty View.
	 */
	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		try {
			final int type = getItemViewType(position);
			switch (type) {
			case 0:
				View headView = null;
				final Object obj = topics.get(position);
				// This header form shows price as a year, distance as a month number and rank as
				// the total count.
				if (obj instanceof ItemOrderComparator) {
					if (convertView == null
							|| convertView.findViewById(R.id.totalTitelCell) == null) {
						headView = inflater.inflate(R.layout.history_section_view, null);
					} else {
						headView = convertView;
					}

					final ItemOrderComparator col = (ItemOrderComparator) topics
							.get(position);

					// Locale.US fixes the month abbreviation to English whatever the device
					// locale, and the result is upper-cased below.
					SimpleDateFormat monthFormat = new SimpleDateFormat("MMM",
							Locale.US);
					// The month argument is zero-based, and day 0 rolls back to the last day of
					// the previous month. So distance 3 lands on the last day of month index 2,
					// which formats as "Mar" and shows as "MAR", matching the "3月份" text.
					GregorianCalendar cal = new GregorianCalendar(col.price, col.distance,
							0, 0, 0);
					final String d = monthFormat.format(cal.getTimeInMillis());
					((TextView) headView.findViewById(R.id.monthCell)).setText(d
							.toUpperCase());
					// Shows the last two characters of the year. A value shorter than two digits
					// makes substring throw, which yields a blank row.
					final String year = String.valueOf(col.price);
					((TextView) headView.findViewById(R.id.dayCell)).setText(year
							.substring(year.length() - 2));

					final String date = String.valueOf(col.distance) + "月份";
					((TextView) headView.findViewById(R.id.descCell)).setText(date);
					((TextView) headView.findViewById(R.id.totalTitelCell)).setText("共:");
					((TextView) headView.findViewById(R.id.totalValueCell))
							.setText(String.valueOf(col.rank));
					((ImageView) headView.findViewById(R.id.totalIconCell))
							.setVisibility(View.GONE);

					// The triangle is tinted with SRC_ATOP using the section colour and then
					// hidden.
					final ImageView moreView = (ImageView) headView
							.findViewById(R.id.ImageDbMoreTriangle);
					moreView.setImageResource(R.drawable.triangle_grey);
					moreView.setColorFilter(
							context.getResources().getColor(
									R.color.history_section_triangle), PorterDuff.Mode.SRC_ATOP);
					moreView.setVisibility(View.GONE);

				} else {
					if (convertView == null
							|| convertView.findViewById(R.id.title) == null) {
						headView = inflater.inflate(R.layout.section_view, null);
					} else {
						headView = convertView;
					}
					final Label col = (Label) topics.get(position);
					((TextView) headView.findViewById(R.id.title)).setText(col.text);
				}
				headView.toString();
				return headView;
			case 1: {
				final Topic topic = (Topic) topics.get(position);

				// viewMode 1 takes priority over the topic type, so every ordinary topic uses the
				// activity layout.
				if (viewMode == 1) {
					return bindActivityView(position, convertView);
				}
				if (topic.getTopicType() == 4) {
					// location type
					return bindLocationView(position, convertView);
				} else if (topic.getTopicType() == 2) {
					// challenge type
					return bindChallengeView(position, convertView);
				}

				else if (topic.getTopicType() == 3) {
					// route type
					View view;
					if (convertView == null
							|| convertView.findViewById(R.id.layout_topic_route_ll) == null) {
						view = inflater.inflate(R.layout.listitem_route, null);
					} else {
						view = convertView;
					}

					Topic routetopic = (Topic) topics.get(position);

					ImageView avatar = (ImageView) view
							.findViewById(R.id.eventprofile_iv_avatar);
					avatar.setTag(routetopic);

					// The map is requested at content width and 130 dp high. It is drawn from the
					// stored path string, or, when there is none, from a two-point
					// "lon,lat;endLon,endLat" string built from the start and end coordinates.
					int width = getContentWidth();
					int height = GraphUiHelper.dpToPx(context, 130);
					String url = null;
					if (routetopic.getPaths() != null) {
						url = MapUrls.baiduPathUrl(width, height, routetopic.getPaths());
					} else {
						StringBuffer sb = new StringBuffer();
						sb.append(routetopic.getLongitude()).append(",")
								.append(routetopic.getLatitude());
						sb.append(";");
						sb.append(routetopic.getEndLongitude()).append(",")
								.append(routetopic.getEndLatitude());
						url = MapUrls.baiduPathUrl(width, height, sb.toString());
					}
					// A null URL from MapUrls shows the bundled default map.
					if (url != null) {
						ImageLoader imageManager = ImageLoader.getInstance();
						imageManager.displayImage(url, avatar, defaultImageOptions);
					} else {
						avatar.setImageResource(R.drawable.summary_default_map);
					}

					StringBuffer descText = new StringBuffer();

					// A positive stored distance is used as it is. Otherwise the straight-line
					// distance is computed and divided by 1000, so 42000 becomes 42.
					double distance = routetopic.distance;
					if (distance <= 0) {
						Location sourceLocation = new Location("track.java");
						sourceLocation.setLatitude(routetopic.getLatitude());
						sourceLocation.setLongitude(routetopic.getLongitude());
						Location destLocation = new Location("track.java");
						destLocation.setLatitude(routetopic.getEndLatitude());
						destLocation.setLongitude(routetopic.getEndLongitude());
						distance = GeoDistance.distanceBetween(sourceLocation,
								destLocation) / 1000;
					}

					descText.append("全程距离: ").append(
							distanceFormatter.formatValue((float) distance));

					TextView text = (TextView) view
							.findViewById(R.id.eventprofile_tv_distance);
					text.setText(descText.toString());

					// When no distance to the start is known, it is computed from the best current
					// location with Location.distanceTo, which returns metres, and written back
					// into the Topic. Later binds of the same Topic then skip the lookup. Without
					// a location the field stays non-positive and the text is blank.
					if (routetopic.elevation <= 0) {
						LocationService.getInstance();
						Location location = LocationService.getBestLocation();
						if (location != null) {

							Location locationStart = new Location("track.java");
							locationStart.setLatitude(routetopic.getLatitude());
							locationStart.setLongitude(routetopic.getLongitude());
							routetopic.elevation = locationStart.distanceTo(location);
						}
					}

					TextView startText = (TextView) view
							.findViewById(R.id.eventprofile_tv_distanceToStart);
					// Shown as elevation divided by 1000 plus the unit label, so 1500 becomes 1.5.
					if (routetopic.elevation > 0) {
						startText.setText("距离起点: "
								+ distanceFormatter.formatValue((float) routetopic.elevation
										/ 1000) + distanceFormatter.getShortLabel(context));
					} else {
						startText.setText("");
					}

					text = (TextView) view.findViewById(R.id.eventprofile_tv_name);
					text.setText(routetopic.getCountry());

					text = (TextView) view.findViewById(R.id.eventprofile_tv_subject);
					if (routetopic.getZipCode() != null
							&& !routetopic.getZipCode().equals("null"))
						text.setText(routetopic.getZipCode());

					// The duration row appears only for a positive duration, formatted by
					// GraphUiHelper for the current locale.
					if (routetopic.getDuration() > 0) {
						view.findViewById(R.id.layout_trophy_ll).setVisibility(
								View.VISIBLE);
						text = (TextView) view.findViewById(R.id.eventprofile_tv_trophy);
						text.setText(GraphUiHelper.formatDurationLocalized(context,
								routetopic.getDuration()));
						text.setVisibility(View.VISIBLE);
					} else {
						view.findViewById(R.id.layout_trophy_ll).setVisibility(
								View.GONE);
					}

					// footprintCount is read from the Topic's generic values and shown only when
					// positive.
					if (routetopic.getInt("footprintCount") > 0) {
						view.findViewById(R.id.layout_steps_ll).setVisibility(
								View.VISIBLE);
						TextView footprintCount = (TextView) view
								.findViewById(R.id.eventprofile_tv_steps);
						footprintCount.setText(String.valueOf(routetopic
								.getInt("footprintCount")));
						footprintCount.setVisibility(View.VISIBLE);
					} else {
						view.findViewById(R.id.layout_steps_ll).setVisibility(View.GONE);
					}

					if (routetopic.minAge > 0) {
						view.findViewById(R.id.layout_joincount_ll).setVisibility(
								View.VISIBLE);
						TextView joinText = (TextView) view
								.findViewById(R.id.eventlist_tv_joincount);
						joinText.setText(routetopic.minAge + "人关注");
						joinText.setVisibility(View.VISIBLE);
					} else {
						view.findViewById(R.id.layout_joincount_ll).setVisibility(
								View.GONE);
					}

					view.findViewById(R.id.layout_commentcount_ll).setVisibility(
							View.GONE);

					String createdByText = String.format(
							resources.getString(R.string.strCreatedByS),
							routetopic.username);
					TextView commentText = (TextView) view
							.findViewById(R.id.eventlist_tv_commentcount);
					commentText.setText(createdByText);
					return view;
				} else if (topic.getTopicType() == 10) {
					// folder type
					if (viewMode == 2)
					{
						View view;
						if (convertView == null) {
							view = inflater.inflate(R.layout.listitem_folder, null);
						} else {
							view = convertView;
						}

						Topic foldertopic = (Topic) topics.get(position);

						ImageView avatar = (ImageView) view.findViewById(R.id.cover_pic);
						String url = foldertopic.getCover();

						// A null cover is passed on as it is and shows the empty-image placeholder.
						if (url != null && !url.toLowerCase().startsWith("http")) {
							// Relative covers are requested at 80 by 60 dp.
							int cw = GraphUiHelper.dpToPx(context, 80);
							int ch = GraphUiHelper.dpToPx(context, 60);
							url = HttpUtil.getFeedUrl();
							url += String.format("media.do?id=%s", foldertopic.getCover());
							url += String.format("&size=%sx%s", cw, ch);
						}
						ImageLoader imageLoader = ImageLoader.getInstance();
						imageLoader.displayImage(url, avatar, defaultImageOptions);

						TextView userName = (TextView) view.findViewById(R.id.Name);
						userName.setText(foldertopic.username);
						TextView title = (TextView) view.findViewById(R.id.Desc);
						title.setText(foldertopic.getCountry());
						title.setVisibility(View.VISIBLE);
						TextView count = (TextView) view.findViewById(R.id.Count);
						// Shows the folder's picture count.
						count.setText(String.valueOf(foldertopic.getPicCount()));
						return view;
					} else
					{
						View view;
						if (convertView == null) {
							view = inflater.inflate(R.layout.gallery_my_item,
									parent, false);

						} else {
							view = convertView;
						}

						Topic foldertopic = (Topic) topics.get(position);

						ImageView avatar = (ImageView) view.findViewById(R.id.cover_pic);
						String url = foldertopic.getCover();

						// Only a non-null relative cover is expanded. A null cover skips the
						// loader and shows defaultphoto directly.
						if (foldertopic.getCover() != null && !url.toLowerCase().startsWith("http")) {
							int cw = GraphUiHelper.dpToPx(context, 80);
							int ch = GraphUiHelper.dpToPx(context, 60);
							url = HttpUtil.getFeedUrl();
							url += String.format("media.do?id=%s", foldertopic.getCover());
							url += String.format("&size=%sx%s", cw, ch);
						}
						if (foldertopic.getCover() != null) {
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.displayImage(url, avatar, defaultImageOptions);
						} else {
							avatar.setImageResource(R.drawable.defaultphoto);
						}
						TextView userName = (TextView) view.findViewById(R.id.title);
						userName.setText(foldertopic.getCountry());

						TextView publishStatusTextView = (TextView) view
								.findViewById(R.id.publish_status);

						ImageView status_icon = (ImageView) view
								.findViewById(R.id.status_icon);

						// Zero replies shows the unpublished icon and label; any other count shows
						// the published ones.
						if (foldertopic.getReplyCount() == 0) {
							status_icon.setImageResource(R.drawable.status_disable);
							publishStatusTextView.setText("未公开");
						} else {
							status_icon.setImageResource(R.drawable.status_enable);
							publishStatusTextView.setText("已公开");
						}

						ImageView more = (ImageView) view.findViewById(R.id.btn_add_picture);
						more.setTag(foldertopic);

						// The add-picture button is shown and wired only for join state 0 with a
						// listener set, and its tag carries the folder Topic.
						if (foldertopic.getJoinState() == 0 && clickListener != null) {
							more.setVisibility(View.VISIBLE);
							more.setOnClickListener(clickListener);
						} else {
							more.setVisibility(View.GONE);
						}

						return view;
					}
				} else if (topic.getTopicType() == 11) {
					// scene type
					View view;
					// Scene rows show a cover at content width by 145 dp, a title from the
					// country, a count from maxPeople, the author name and a description with a
					// "..." fallback.
					if (convertView == null
							|| convertView.findViewById(R.id.layout_topic_scene_ll) == null) {
						view = inflater.inflate(R.layout.guide_classic_scene_item, null);
					} else {
						view = convertView;
					}

					Topic scenetopic = (Topic) topics.get(position);

					ImageView avatar = (ImageView) view.findViewById(R.id.cover);
					avatar.setTag(scenetopic);

					int width = getContentWidth();
					int height = GraphUiHelper.dpToPx(context, 145);

					String url = scenetopic.getCover();
					if (url != null && !url.toLowerCase().startsWith("http")) {
						url = HttpUtil.getFeedUrl();
						url += String.format("media.do?id=%s", scenetopic.getCover());
						url += String.format("&size=%sx%s", width, height);
					}

					ImageLoader imageManager = ImageLoader.getInstance();
					imageManager.displayImage(url, avatar, defaultImageOptions);

					TextView text;
					text = (TextView) view.findViewById(R.id.title);
					text.setText(scenetopic.getCountry());

					text = (TextView) view.findViewById(R.id.count);
					text.setText(String.valueOf(scenetopic.maxPeople));

					text = (TextView) view.findViewById(R.id.name);
					text.setText(scenetopic.username);

					text = (TextView) view.findViewById(R.id.desc);
					if (scenetopic.getZipCode() != null
							&& !scenetopic.getZipCode().equals("null"))
						text.setText(scenetopic.getZipCode());
					else
						text.setText("...");
					return view;
				} else if (topic.getTopicType() == 12) {
					// snack type
					final View v = bindSnackView(position, convertView);
					return v;
				} else if (topic.getTopicType() == 13) {
					// travels type
					View view;
					if (convertView == null
							|| convertView.findViewById(R.id.layout_topic_travels_ll) == null) {
						view = inflater.inflate(R.layout.notes_list_item, null);
					} else {
						view = convertView;
					}

					Topic travelstopic = (Topic) topics.get(position);

					ImageView avatar = (ImageView) view.findViewById(R.id.note_image);
					avatar.setTag(travelstopic);

					int width = GraphUiHelper.dpToPx(context, 117);
					int height = GraphUiHelper.dpToPx(context, 80);

					String url = travelstopic.getCover();
					if (url != null && !url.toLowerCase().startsWith("http")) {
						url = HttpUtil.getFeedUrl();
						url += String.format("media.do?id=%s", travelstopic.getCover());
						url += String.format("&size=%sx%s", width, height);
					}

					ImageLoader imageManager = ImageLoader.getInstance();
					imageManager.displayImage(url, avatar, defaultImageOptions);

					TextView text;
					text = (TextView) view.findViewById(R.id.note_desc);
					text.setText(travelstopic.getCountry());

					text = (TextView) view.findViewById(R.id.note_author);
					text.setText(travelstopic.username);

					// formatTimestampWithPattern receives the raw start-time string together with
					// the "yyyy-MM" pattern.
					text = (TextView) view.findViewById(R.id.note_start_time);
					text.setText(DateTextUtils.formatTimestampWithPattern(
							travelstopic.getStartTime(), "yyyy-MM"));

					// The trip length is the end minus the start in milliseconds, passed to
					// formatTimeRemaining without clamping.
					long total = Long.parseLong(travelstopic.getEndTime())
							- Long.parseLong(travelstopic.getStartTime());

					text = (TextView) view.findViewById(R.id.note_days);
					text.setText(DateTextUtils.formatTimeRemaining(total));

					return view;
				} else if (topic.getTopicType() == 14) {
					// hotel type
					View view;
					if (convertView == null
							|| convertView.findViewById(R.id.layout_topic_hotel_ll) == null) {
						view = inflater.inflate(R.layout.local_hotel_item, null);
					} else {
						view = convertView;
					}

					Topic hoteltopic = (Topic) topics.get(position);

					ImageView avatar = (ImageView) view.findViewById(R.id.cover);
					avatar.setTag(hoteltopic);

					int width = GraphUiHelper.dpToPx(context, 117);
					int height = GraphUiHelper.dpToPx(context, 80);

					String url = hoteltopic.getCover();
					if (url != null && !url.toLowerCase().startsWith("http")) {
						url = HttpUtil.getFeedUrl();
						url += String.format("media.do?id=%s", hoteltopic.getCover());
						url += String.format("&size=%sx%s", width, height);
					}

					ImageLoader imageManager = ImageLoader.getInstance();
					imageManager.displayImage(url, avatar, defaultImageOptions);

					TextView text;
					text = (TextView) view.findViewById(R.id.name);
					text.setText(hoteltopic.getCountry());

					text = (TextView) view.findViewById(R.id.user_tv);
					text.setText(hoteltopic.username);

					text = (TextView) view.findViewById(R.id.desc);
					if (hoteltopic.getZipCode() != null
							&& !hoteltopic.getZipCode().equals("null"))
						text.setText(hoteltopic.getZipCode());
					else
						text.setText("...");

					text = (TextView) view.findViewById(R.id.location);
					// The location text is hidden when the source key is null or the literal
					// "null".
					if (hoteltopic.getSourceKey() != null
							&& !hoteltopic.getSourceKey().equals("null")) {
						text.setVisibility(View.VISIBLE);
						text.setText(hoteltopic.getSourceKey());
					} else
						text.setVisibility(View.GONE);

					text = (TextView) view.findViewById(R.id.distance);

					// The distance is elevation divided by 1000 and is hidden when not positive.
					if (hoteltopic.elevation > 0) {
						text.setVisibility(View.VISIBLE);
						text.setText(distanceFormatter.formatValue((float) hoteltopic.elevation
								/ 1000) + distanceFormatter.getShortLabel(context));
					} else
						text.setVisibility(View.GONE);
					return view;

				} else if (topic.getTopicType() == 15) {
					// travel plan type
					View planView;
					if (convertView == null
							|| convertView.findViewById(R.id.layout_travel_plan_content) == null) {
						planView = inflater.inflate(R.layout.listitem_travel_plan, null);
					} else {
						planView = convertView;
					}

					Topic plantopic = (Topic) topics.get(position);

					planView.findViewById(R.id.day_icon);

					planView.findViewById(R.id.sportIcon);

					TextView title = (TextView) planView.findViewById(R.id.tvTitle);
					title.setText(plantopic.getCountry());

					TextView commentCount = (TextView) planView
							.findViewById(R.id.tvCommentCount);
					commentCount.setText(String.valueOf(plantopic.maxPeople));

					TextView jcCount = (TextView) planView.findViewById(R.id.tvPraiseCount);
					jcCount.setText(String.valueOf(plantopic.minPeople));

					TextView time = (TextView) planView.findViewById(R.id.tvTime);

					StringBuffer sbTime = new StringBuffer();
					final long currentTime = System.currentTimeMillis();

					long startTime = Long.parseLong(plantopic.getStartTime());
					sbTime.append(DateFormat.format("yyyy-MM-dd",
							Long.parseLong(plantopic.getStartTime())));
					sbTime.append(" ~ ");
					sbTime.append(DateFormat.format("yyyy-MM-dd",
							Long.parseLong(plantopic.getEndTime())));
					// A positive distance is divided by 1000 and appended after the date range, so
					// 85000 gives 85 plus the unit label.
					if (plantopic.distance > 0) {
						planView.findViewById(R.id.layout_location_ll).setVisibility(
								View.VISIBLE);
						planView.findViewById(R.id.eventprofile_tv_distance);
						sbTime.append("  行程:");
						sbTime.append(distanceFormatter.formatValue((float) plantopic.distance / 1000));
						sbTime.append(distanceFormatter.getShortLabel(context));
					}

					time.setText(sbTime.toString());

					final TextView descView = (TextView) planView
							.findViewById(R.id.tvDesc);
					// The description falls back from zip code to country to "...".
					if (plantopic.getZipCode() != null
							&& !plantopic.getZipCode().equals("null")) {
						descView.setText(plantopic.getZipCode());
					} else if (plantopic.getCountry() != null
							&& !plantopic.getCountry().equals("null")) {
						descView.setText(plantopic.getCountry());
					} else {
						descView.setText("...");
					}

					ImageView mapImage = (ImageView) planView.findViewById(R.id.mapimg);
					mapImage.setTag(plantopic);

					// The map is the screen width less 80 dp wide and 90 dp high. Its URL uses the
					// stored path or a start-end pair, as in the route row.
					int mwidth = GraphUiHelper.getScreenWidth(context) - GraphUiHelper.dpToPx(context, 80);
					int mheight = GraphUiHelper.dpToPx(context, 90);

					String mapUrl = null;
					if (plantopic.getPaths() != null) {
						mapUrl = MapUrls.baiduPathUrl(mwidth, mheight, plantopic.getPaths());
					} else {
						StringBuffer sb = new StringBuffer();
						sb.append(plantopic.getLongitude()).append(",")
								.append(plantopic.getLatitude());
						sb.append(";");
						sb.append(plantopic.getEndLongitude()).append(",")
								.append(plantopic.getEndLatitude());
						mapUrl = MapUrls.baiduPathUrl(mwidth, mheight, sb.toString());
					}
					if (mapUrl != null) {
						mapImage.setVisibility(View.VISIBLE);
						ImageLoader imageManager = ImageLoader.getInstance();
						imageManager.displayImage(mapUrl, mapImage, defaultImageOptions);
					} else {
						mapImage.setVisibility(View.GONE);
					}
					// Thumbnails fill left to right from the first three photos, and slots without
					// a photo are hidden, so a single photo shows only the left image.
					final ImageView[] imgs = new ImageView[3];
					imgs[0] = (ImageView) planView.findViewById(R.id.pic_left);
					imgs[1] = (ImageView) planView.findViewById(R.id.pic_middle);
					imgs[2] = (ImageView) planView.findViewById(R.id.pic_right);
					final String host = HttpUtil.getFeedUrl();
					// getPhotos must return a list, since size() is called on the result directly.
					List<Media> photos = plantopic.getPhotos();
					// Each thumbnail is one third of the screen width less 80 dp. On a 1080 px
					// screen where 80 dp is 240 px, 840 / 3 gives 280 px square images.
					int width = ((GraphUiHelper.getScreenWidth(context) - GraphUiHelper
							.dpToPx(context, 80)) / 3);
					if (photos.size() > 0) {
						final Media media = photos.get(0);
						imgs[0].setVisibility(View.VISIBLE);
						// A photo without a source falls back to its numeric id. Anything not
						// starting with http becomes a media.do URL at the square size.
						final String src = media.getSource() != null ? media.getSource()
								: String.valueOf(media.getId());
						final String url = src.startsWith("http") ? src
								: String.format("%smedia.do?id=%s&size=%sx%s", host, src,
										width, width);
						ImageLoader imageManager = ImageLoader.getInstance();
						imageManager.displayImage(url, imgs[0], defaultImageOptions);
					} else
						imgs[0].setVisibility(View.GONE);

					if (photos.size() >= 2) {
						final Media media = photos.get(1);
						imgs[1].setVisibility(View.VISIBLE);
						final String src = media.getSource() != null ? media.getSource()
								: String.valueOf(media.getId());
						final String url = src.startsWith("http") ? src
								: String.format("%smedia.do?id=%s&size=%sx%s", host, src,
										width, width);
						ImageLoader imageManager = ImageLoader.getInstance();
						imageManager.displayImage(url, imgs[1], defaultImageOptions);
					} else
						imgs[1].setVisibility(View.GONE);
					if (photos.size() >= 3) {
						final Media media = photos.get(2);
						imgs[2].setVisibility(View.VISIBLE);
						final String src = media.getSource() != null ? media.getSource()
								: String.valueOf(media.getId());
						final String url = src.startsWith("http") ? src
								: String.format("%smedia.do?id=%s&size=%sx%s", host, src,
										width, width);
						ImageLoader imageManager = ImageLoader.getInstance();
						imageManager.displayImage(url, imgs[2], defaultImageOptions);
					} else
						imgs[2].setVisibility(View.GONE);

					return planView;

				} else {
					// Topic types not handled above use the activity layout.
					final View v = bindActivityView(position, convertView);
					return v;
				}
			}
			// Stage-6 user rows show an avatar, a name, five feature badges, gender styling, an
			// age, a distance, the time since and a signature.
			case 2:
				View userView;
				if (convertView == null
						|| convertView.findViewById(R.id.userlist_item_iv_face) == null) {
					userView = inflater.inflate(R.layout.listitem_user, null);
				} else {
					userView = convertView;
				}
				Topic topic = (Topic) topics.get(position);
				AvatarImageView faceview = (AvatarImageView) userView
						.findViewById(R.id.userlist_item_iv_face);
				String url = topic.avatarId;
				faceview.setTag(topic);

				// An empty avatarId, including the text "null", shows the bundled avatar instead
				// of loading an image.
				if (url == null || url.equals("null") || url.equals("")) {
					faceview.setImageResource(R.drawable.avatar);
				} else {
					// The avatar is requested as a square of userhead_size.
					int width = (int) context.getResources().getDimension(
							R.dimen.userhead_size);
					int height = (int) context.getResources().getDimension(
							R.dimen.userhead_size);
					if (!url.toLowerCase().startsWith("http")) {
						url = HttpUtil.getFeedUrl();
						url += String.format("media.do?id=%s", topic.avatarId);
						url += String.format("&size=%sx%s", width, height);
					}
					ImageLoader imageManager = ImageLoader.getInstance();
					imageManager.displayImage(url, faceview, defaultImageOptions);

				}
				TextView text = (TextView) userView
						.findViewById(R.id.userlist_item_tv_name);
				text.setText(topic.username);
				ImageView deviceicon = (ImageView) userView
						.findViewById(R.id.userlist_item_pic_iv_device_bike);
				// Each badge is visible exactly when the matching has-method on the Topic returns
				// true.
				if (topic.hasPoints()) {
					deviceicon.setVisibility(View.VISIBLE);

				} else {
					deviceicon.setVisibility(View.GONE);
				}

				deviceicon = (ImageView) userView
						.findViewById(R.id.userlist_item_pic_iv_device_motor);
				if (topic.hasComments()) {
					deviceicon.setVisibility(View.VISIBLE);
				} else {
					deviceicon.setVisibility(View.GONE);
				}

				deviceicon = (ImageView) userView
						.findViewById(R.id.userlist_item_pic_iv_device_car);
				if (topic.hasWorkouts()) {
					deviceicon.setVisibility(View.VISIBLE);

				} else {
					deviceicon.setVisibility(View.GONE);
				}

				deviceicon = (ImageView) userView
						.findViewById(R.id.userlist_item_pic_iv_coach);
				if (topic.hasPhotos()) {
					deviceicon.setVisibility(View.VISIBLE);
				} else {
					deviceicon.setVisibility(View.GONE);
				}

				deviceicon = (ImageView) userView
						.findViewById(R.id.userlist_item_pic_iv_multipic);
				if (topic.hasVideos()) {
					deviceicon.setVisibility(View.VISIBLE);
				} else {
					deviceicon.setVisibility(View.GONE);
				}
				deviceicon = (ImageView) userView
						.findViewById(R.id.userlist_item_iv_gender);

				// zoomLevel 2 selects the male background and icon; any other value, including 0,
				// selects the female ones.
				if (topic.zoomLevel == 2) {
					userView.findViewById(R.id.userlist_item_layout_genderbackgroud)
							.setBackgroundResource(R.drawable.bg_gender_male);
					deviceicon.setImageResource(R.drawable.ic_user_male3);

				} else {
					userView.findViewById(R.id.userlist_item_layout_genderbackgroud)
							.setBackgroundResource(R.drawable.bg_gender_famal);
					deviceicon.setImageResource(R.drawable.ic_user_famale3);
				}

				text = (TextView) userView.findViewById(R.id.userlist_item_tv_age);
				// workoutTotal is shown in the age field when positive and cleared otherwise.
				if (topic.workoutTotal > 0) {
					text.setText(String.valueOf(topic.workoutTotal));
				} else {
					text.setText("");
				}

				text = (TextView) userView.findViewById(R.id.userlist_item_tv_goal);
				text.setVisibility(View.GONE);
				userView.findViewById(R.id.tv_divideline1).setVisibility(View.GONE);
				text = (TextView) userView.findViewById(R.id.userlist_item_tv_distance);

				// distance (metres from the current position) is divided by 1000 and always shown here, even when it is zero.
				String a = (String) distanceFormatter.formatValue((float) topic.distance / 1000);
				text.setText(a + distanceFormatter.getShortLabel(context));
				text = (TextView) userView.findViewById(R.id.profile_tv_time);
				// Stage 6 measures elapsed time from timeText and other stages from the start
				// time. Both are parsed as epoch milliseconds and subtracted from now.
				if (topic.getStage() == 6) {
					text.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis()
							- Long.parseLong(topic.timeText)));
				} else {
					text.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis()
							- Long.parseLong(topic.getStartTime())));
				}

				EmoteTextView signview = (EmoteTextView) userView
						.findViewById(R.id.userlist_item_tv_sign);

				// The signature is the zip code for stage 6, else the country, else a fixed
				// placeholder text, with "null" counting as missing.
				if (topic.getStage() == 6 && topic.getZipCode() != null
						&& !topic.getZipCode().equals("null")) {
					signview.setText(topic.getZipCode());
				} else if (topic.getCountry() != null
						&& !topic.getCountry().equals("null")) {
					signview.setText(topic.getCountry());
				} else {
					signview.setText("这家伙什么都没有写...");
				}
				return userView;

			// Stage-1 group rows fill the user-style ids in listitem_group, but hide the time
			// field and the second divider.
			case 3:
				View groupView;
				if (convertView == null
						|| convertView.findViewById(R.id.listitem_topic_group_ll) == null) {
					groupView = inflater.inflate(R.layout.listitem_group, null);
				} else {
					groupView = convertView;
				}
				Topic grouptopic = (Topic) topics.get(position);
				ImageView groupFaceview = (ImageView) groupView
						.findViewById(R.id.userlist_item_iv_face);
				String avatarId = grouptopic.avatarId;
				groupFaceview.setTag(grouptopic);

				if (avatarId == null || avatarId.equals("null") || avatarId.equals("")) {
					groupFaceview.setImageResource(R.drawable.list_grouphead_normal);
				} else {
					int width = (int) context.getResources().getDimension(
							R.dimen.userhead_size);
					int height = (int) context.getResources().getDimension(
							R.dimen.userhead_size);
					if (!avatarId.toLowerCase().startsWith("http")) {
						avatarId = HttpUtil.getFeedUrl()
								+ String.format("media.do?id=%s", avatarId);
						avatarId += String.format("&size=%sx%s", width, height);
					}
					ImageLoader imageManager = ImageLoader.getInstance();
					// Group avatars load with CacheImageView.DISPLAY_OPTIONS instead of
					// defaultImageOptions. An empty id shows the default group head.
					imageManager.displayImage(avatarId, groupFaceview, CacheImageView.DISPLAY_OPTIONS);

				}
				TextView gtext = (TextView) groupView
						.findViewById(R.id.userlist_item_tv_name);
				gtext.setText(grouptopic.getCountry());
				ImageView gdeviceicon = (ImageView) groupView
						.findViewById(R.id.userlist_item_pic_iv_device_bike);
				if (grouptopic.hasPoints()) {
					gdeviceicon.setVisibility(View.VISIBLE);

				} else {
					gdeviceicon.setVisibility(View.GONE);
				}

				gdeviceicon = (ImageView) groupView
						.findViewById(R.id.userlist_item_pic_iv_device_motor);
				if (grouptopic.hasComments()) {
					gdeviceicon.setVisibility(View.VISIBLE);
				} else {
					gdeviceicon.setVisibility(View.GONE);
				}

				gdeviceicon = (ImageView) groupView
						.findViewById(R.id.userlist_item_pic_iv_device_car);
				if (grouptopic.hasWorkouts()) {
					gdeviceicon.setVisibility(View.VISIBLE);

				} else {
					gdeviceicon.setVisibility(View.GONE);
				}

				gdeviceicon = (ImageView) groupView
						.findViewById(R.id.userlist_item_pic_iv_coach);
				if (grouptopic.hasPhotos()) {
					gdeviceicon.setVisibility(View.VISIBLE);
				} else {
					gdeviceicon.setVisibility(View.GONE);
				}

				gdeviceicon = (ImageView) groupView
						.findViewById(R.id.userlist_item_pic_iv_multipic);
				if (grouptopic.hasVideos()) {
					gdeviceicon.setVisibility(View.VISIBLE);
				} else {
					gdeviceicon.setVisibility(View.GONE);
				}
				gdeviceicon = (ImageView) groupView
						.findViewById(R.id.userlist_item_iv_gender);

				if (grouptopic.zoomLevel == 2) {
					groupView.findViewById(R.id.userlist_item_layout_genderbackgroud)
							.setBackgroundResource(R.drawable.bg_gender_male);
					gdeviceicon.setImageResource(R.drawable.ic_user_male3);

				} else {
					groupView.findViewById(R.id.userlist_item_layout_genderbackgroud)
							.setBackgroundResource(R.drawable.bg_gender_famal);
					gdeviceicon.setImageResource(R.drawable.ic_user_famale3);
				}
				groupView.findViewById(R.id.userlist_item_layout_genderbackgroud)
						.setVisibility(View.GONE);
				gdeviceicon.setVisibility(View.GONE);

				gtext = (TextView) groupView.findViewById(R.id.userlist_item_tv_age);
				// getAltCount fills the age field.
				gtext.setText(String.valueOf(grouptopic.getAltCount()));

				gtext = (TextView) groupView.findViewById(R.id.userlist_item_tv_goal);
				SportInfo gsi;
				// A sourceId of 0 falls back to SportInfo(7) for the type label.
				if (grouptopic.sourceId == 0) {
					gsi = new SportInfo(7);
				} else {
					gsi = new SportInfo(grouptopic.sourceId);
				}
				gtext.setText("类型:"
						+ context.getResources().getString(gsi.labelResource));

				gtext = (TextView) groupView.findViewById(R.id.userlist_item_tv_distance);
				// The distance is elevation divided by 1000 and is shown, together with the first
				// divider, only when positive.
				if (grouptopic.elevation > 0) {
					gtext.setVisibility(View.VISIBLE);
					groupView.findViewById(R.id.tv_divideline1).setVisibility(
							View.VISIBLE);

					String a1 = (String) distanceFormatter.formatValue((float) grouptopic.elevation / 1000);
					gtext.setText(a1 + distanceFormatter.getShortLabel(context));
				} else {
					gtext.setVisibility(View.GONE);
					groupView.findViewById(R.id.tv_divideline1).setVisibility(View.GONE);
				}
				gtext = (TextView) groupView.findViewById(R.id.profile_tv_time);
				gtext.setVisibility(View.GONE);

				groupView.findViewById(R.id.tv_divideline2).setVisibility(View.GONE);

				EmoteTextView gsignview = (EmoteTextView) groupView
						.findViewById(R.id.userlist_item_tv_sign);

				// The signature is the zip code, or empty when that is null or "null".
				if (grouptopic.getZipCode() != null
						&& !grouptopic.getZipCode().equals("null")) {
					gsignview.setText(grouptopic.getZipCode());
				} else {
					gsignview.setText("");
				}

				return groupView;

			default:
				break;

			}
		} catch (final Exception e) {
			e.printStackTrace();
			// Returned for any exception, so the list still receives a non-null row.
			return new View(context);
		}

		// Reached for type -1, and returns the caller's convertView, which may be null.
		return convertView;
	}

	/**
	 * Appends all elements in order, so three items added after two occupy positions 2 to 4. A
	 * null list throws NullPointerException from addAll. Observers are notified after the lock is
	 * released, so they never run while it is held; with a ListView, call this from the main
	 * thread.
	 */
	public final void addTopics(final List e) {
		synchronized (lock) {
			topics.addAll(e);
		}
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	/**
	 * List.remove(Object) drops only the first element equal to item. Observers are notified even
	 * when nothing matched.
	 */
	public final void removeItem(Object item) {
		synchronized (lock) {
			topics.remove(item);
		}
		if (notifyOnChange) {
			notifyDataSetChanged();
		}

	}

	/**
	 * Empties the list, so getCount returns 0 once observers rebind.
	 */
	public final void clear() {
		synchronized (lock) {
			topics.clear();
		}
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Takes effect the next time each row is bound, so rows already bound keep the old listener. A
	 * null listener hides the "more" and add-picture buttons on later binds.
	 */
	public final void setMoreClickListener(android.view.View.OnClickListener listener) {
		clickListener = listener;
	}
}
