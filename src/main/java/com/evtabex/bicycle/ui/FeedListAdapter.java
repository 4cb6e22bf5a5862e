/*
 * Binds a list of Feed objects to list rows, inflating a row layout only when no recycled
 * convertView is offered. addFeed, addFeeds and clearFeeds change the list under feedsLock and
 * then send a change notification, while setFeeds swaps the list reference directly. getView fills
 * each row from its Feed and puts that Feed into view tags, so the shared click listeners can find
 * which feed was tapped. PraiseTask, started through startPraiseTask, bumps likeCount on success
 * and calls notifyDataSetChanged, which rebinds rows through getView. Any exception while binding
 * is printed, and the row is returned as bound up to that point.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.ui.views.ExpandablePanel;
import com.evtabex.bicycle.ui.views.FootprintsView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.SmileyParser;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 说说/轨迹
 */
public final class FeedListAdapter extends BaseAdapter {
    public static String TAG = "FeedListAdapter";
	/**
	 * Elements are Feed objects: getItemId and getView cast each one, so anything else placed here
	 * fails when the row is bound.
	 */
	List feeds = new ArrayList();
	/**
	 * Receives the tag of a tapped comment action from FeedCommentClickListener; while this is
	 * null, those taps do nothing after the network checks.
	 */
	Callback actionListener;
	private LayoutInflater inflater;
	private DateFormat dateFormat = DateFormat.getDateInstance();
	private UnitSystem imageOptions = UnitSystem.createDefault();
	/**
	 * Pixel width and height requested for avatars; the constructor replaces the 68 default with
	 * 36dp converted for the device.
	 */
	int avatarSize = 68;
	private BicycleApplication app;
    /**
     * getView subtracts 80dp from the screen width for feed_item3 and 37dp plus 5dp for any other
     * layout, so a new layout falls under the second rule.
     */
    private int layoutRes = R.layout.feed_item3;
    /**
     * Mode 1 shows the selection checkbox, and any mode other than 0 hides the whole operation
     * bar; mode 0 shows and wires the praise, comment, edit, delete, submit and share actions.
     */
    private int displayMode = 0;  //显示模式 0 normal 1 删除管理
    /**
     * 0 shows the feed time as an age relative to now, and any other value shows the formatted
     * timestamp; useRelativeTime sets it to 1.
     */
    private int timeMode = 0;
    /**
     * Shared by all rows. The author and comment listeners read what they need from the clicked
     * view's tag, which getView sets on every bind, so one instance serves every row.
     */
    View.OnClickListener avatarClickListener = new FeedAuthorClickListener(this);
    View.OnClickListener commentClickListener = new FeedCommentClickListener(this);
    View.OnClickListener praiseClickListener = new FeedPraiseClickListener(this);
    View.OnClickListener editClickListener = new EditFeedClickListener(this);
    View.OnClickListener submitClickListener = new UploadFeedClickListener(this);
    View.OnClickListener deleteClickListener = new DeleteFeedClickListener(this);
    /**
     * Guards the structural changes in addFeed, addFeeds and clearFeeds.
     */
    private final Object feedsLock = new Object();
    /**
     * Nothing in this class sets it to false, so each mutation method notifies.
     */
    private boolean notifyOnChange = true;
	Activity activity;

    /**
     * Stays null when the user info lookup in the constructor throws; the ownership checks in
     * getView then compare feed.author against null and come out false.
     */
    String currentUserId;
	/**
	 * Turns comment text into display text scaled to the target TextView's line height.
	 */
	private final SmileyParser textHelper;

	public FeedListAdapter(Activity activity) {
		this.activity = activity;
		// The inflater comes from the application context, not from the activity itself.
		inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (BicycleApplication) activity.getApplication();
		// A failure here is printed and leaves currentUserId null, instead of failing
		// construction.
		try {
			currentUserId = app.getUserInfo().getUserId();
		} catch (Exception e) {
            e.printStackTrace();
		}
		avatarSize = GraphUiHelper.dpToPx(activity, 36);
        textHelper =  SmileyParser.getInstance(this.activity);
	}

    /**
     * Delegates all setup to the one-argument constructor, then picks the mode getView uses for
     * the checkbox and the operation bar.
     */
    public FeedListAdapter(Activity activity, int displayMode) {
       this(activity);
        this.displayMode = displayMode;
    }

    /**
     * The task sends the praise in the background; on success it bumps likeCount and refreshes
     * this adapter.
     */
    static void startPraiseTask(FeedListAdapter adapter, Feed feed) {
        new PraiseTask(adapter, feed).execute(new Void[0]);
    }

	/**
	 * Mode 1 makes getView show DateTextUtils.formatTimestamp of the feed time instead of the
	 * time-ago text of mode 0; the change shows from the next bind.
	 */
	public void useRelativeTime(){
	    timeMode = 1;
	}

    /**
     * Affects only rows inflated afterwards, since recycled convertViews keep the layout they were
     * built with.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Appends under feedsLock and notifies after releasing it.
     */
    public void addFeed(Feed feed) {
        synchronized (feedsLock) {
            feeds.add(feed);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

	public void setActionListener(Callback actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Appends in the collection's iteration order; an empty collection still triggers a
	 * notification.
	 */
	public void addFeeds(Collection collection) {
        synchronized (feedsLock) {
        	feeds.addAll(collection);
        }
        if (notifyOnChange) notifyDataSetChanged();
	}

	/**
	 * Uses the given list itself, without copying, locking or notifying. The caller must call
	 * notifyDataSetChanged, and later addFeed or clearFeeds calls modify the caller's list.
	 */
	public void setFeeds(List feeds) {
		this.feeds = feeds;
	}

    /**
     * Collects the feeds whose isDirty flag is set, the same flag that checks a row's checkbox and
     * opens its long-text panel. Returns a new list, which is empty when none match.
     */
    public ArrayList getSelectedFeeds(){
        ArrayList list  = new ArrayList();
        for (Iterator<Feed> i = feeds.iterator(); i.hasNext();){
            Feed feed = i.next();
            if(feed.isDirty()){
                list.add(feed);
            }
        }
        return list;
    }

    /**
     * Empties the current list, which after setFeeds is the caller's own list.
     */
    public void clearFeeds(){
        synchronized (feedsLock) {
            feeds.clear();
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing; a negative position still
		// throws from the list.
		return position >= feeds.size() ? null : feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The feed key serves as the row id, so the element must be a Feed.
		return ((Feed) feeds.get(position)).getFeedKey();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View ret = convertView;
        String tag = TAG;
        String logMessage = "getView -- "+position+" -- "+convertView;
        try {
            // A new row is inflated only when there is no view to recycle, so the panel's expand
            // listener is attached once per row view and stays on it across rebinds.
            if (ret == null){
                ret = inflater.inflate(layoutRes, null);
                final ExpandablePanel _panel = (ExpandablePanel)ret.findViewById(R.id.expandablePanel);
                _panel.setOnExpandListener(new ExpandPanelListener(this, _panel));
            }

            final Feed feed = (Feed) feeds.get(position);
            // If dpToPx(activity, 80) returns 240 on a 1080px-wide screen, feed_item3 rows get
            // 840px; other layouts subtract 37dp and 5dp instead. The path map uses this as its
            // width, and the media grid narrows it further by the row margins.
            int totalWidth = GraphUiHelper.getScreenWidth(activity);
            if(layoutRes == R.layout.feed_item3){
                totalWidth = totalWidth - GraphUiHelper.dpToPx(activity, 80);
            }else{
                totalWidth = totalWidth - GraphUiHelper.dpToPx(activity, 37) - GraphUiHelper.dpToPx(activity, 5);
            }
            AvatarImageView avatarImageView = (AvatarImageView) ret.findViewById(R.id.feed_title_user_icon);
            avatarImageView.setTag(feed);

            // A non-null avatarId that does not start with "http", in any letter case, is treated
            // as a media id. Id abc with avatarSize 108 becomes getFeedUrl() +
            // "media.do?id=abc&size=108x108". Full URLs are loaded as given.
            if(feed.avatarId != null) {
                String url = feed.avatarId;
                if(!url.toLowerCase().startsWith("http")){
                    String fileUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", url);
                    url = fileUrl + "&size="+String.format("%sx%s", avatarSize, avatarSize);
                }
                ImageLoader.getInstance().displayImage(url, avatarImageView, Chat.avatarOptions);
            }else{
                // A null avatarId sets the default image, which also replaces a recycled row's
                // avatar.
                avatarImageView.setImageResource(R.drawable.default_avatar);
            }

            View profileAvatarActionArea = ret.findViewById(R.id.feed_title_user_icon_layout);
            // FeedAuthorClickListener reads this tag to find the author.
            profileAvatarActionArea.setTag(feed);
            profileAvatarActionArea.setClickable(true);
            profileAvatarActionArea.setOnClickListener(avatarClickListener);

            //运动图标
            ImageView actionIcon = (ImageView)ret.findViewById(R.id.actionIcon);
            // For workouts the icon follows sportId: 1, 2, 3 and 21 give ico_cycling; 16, 91 and
            // 93 give ico_hiking; 201 gives ico_drivce; 0 gives ico_running; 14, 18 and 50 give
            // ico_walking; any other id gives ico_topic. Topics get ico_topic and every other type
            // gets ico_photo.
            if(feed.getType().equals("workout")){
                int sportId = feed.getInt("sportId");
                if(sportId == 1 || sportId == 2 || sportId == 3 ||  sportId == 21){
                    actionIcon.setImageResource(R.drawable.ico_cycling);
                }else if(sportId ==  16 ||  sportId ==  93 || sportId == 91){
                    actionIcon.setImageResource(R.drawable.ico_hiking);
                }else if(sportId == 201){
                    actionIcon.setImageResource(R.drawable.ico_drivce);
                }else if(sportId ==  0){
                    actionIcon.setImageResource(R.drawable.ico_running);
                }else if(sportId ==  18 || sportId ==  14 || sportId == 50 ){
                    actionIcon.setImageResource(R.drawable.ico_walking);
                }else{
                    actionIcon.setImageResource(R.drawable.ico_topic);
                }
            }else if(feed.getType().equals("topic")){
                actionIcon.setImageResource(R.drawable.ico_topic);
            }else{
                actionIcon.setImageResource(R.drawable.ico_photo);
            }

            TextView textView = (TextView) ret.findViewById(R.id.feed_title_nickname);
            textView.setText(feed.username);
            textView = (TextView) ret.findViewById(R.id.feed_title_action);
            textView.setText(Feed.describeFeed(feed));
            textView.setVisibility(View.VISIBLE);

            // Skipped when extra is null or the text "null"; otherwise extra must parse as epoch
            // milliseconds. In mode 0, a feed posted 90000 ms ago passes 90000 to formatTimeAgo.
            if(feed.getExtra() != null && !feed.getExtra().equals("null")){
                textView = (TextView) ret.findViewById(R.id.feed_title_time);
                if(timeMode == 0 ){
                    long timestamp = Long.parseLong(feed.extra);
                    CharSequence sequence = DateTextUtils.formatTimeAgo(System.currentTimeMillis() - timestamp);
                    textView.setText(sequence);
                }else{
                    CharSequence sequence = DateTextUtils.formatTimestamp(feed.extra);
                    textView.setText(sequence);
                }
            }

            // Only layouts that contain feed_time_layout show the split date, and only for a feed
            // with a time (the app's own posts and drafts have none). Time.month runs 0 to 11,
            // hence the +1.
            if(ret.findViewById(R.id.feed_time_layout) != null && feed.getExtra() != null && !feed.getExtra().equals("null")){
                Time time=new Time();   
                String timeZoom = feed.extra;  
                time.set(Long.parseLong(timeZoom));
                ((TextView)ret.findViewById(R.id.feed_year)).setText(String.valueOf(time.year));
                ((TextView)ret.findViewById(R.id.feed_month)).setText(Integer.toString(time.month+1) + "月 ");
                ((TextView)ret.findViewById(R.id.feed_day)).setText(Integer.toString(time.monthDay) + "日 ");
            }

            // The checked state mirrors feed.isDirty(). The same flag also decides whether the
            // long-content panel opens below.
            if(ret.findViewById(R.id.ch_item) != null){
                CheckBox ch = (CheckBox) ret.findViewById(R.id.ch_item);
                ch.setChecked(feed.isDirty());
                if(displayMode == 1 ){
                    ret.findViewById(R.id.ch_ll).setVisibility(View.VISIBLE);
                    ch.setVisibility(View.VISIBLE);
                }else{
                    ret.findViewById(R.id.ch_ll).setVisibility(View.GONE);
                    ch.setVisibility(View.GONE);
                }
            }

            // The second bar shows for workouts and for topics whose numeric type is 2, and is
            // hidden otherwise, but the weather step below can show it again. The same numeric
            // type later picks the map branch.
            View extView = ret.findViewById(R.id.feed_title_second_bar);
            //(2)话题/主题封面图形界面
            int type = feed.getInt("type");
            if (feed.getType().equals("workout")) {
                extView.setVisibility(View.VISIBLE);
                int sportId = feed.getInt("sportId");
                ImageView iconView = (ImageView) ret.findViewById(R.id.routeSportIcon);
                Drawable drawable = SportType.createIcon(sportId, R.color.EndoGreen);
                iconView.setImageDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
                textView = (TextView) ret.findViewById(R.id.feed_title_distance);
                textView.setVisibility(View.VISIBLE);
                textView.setText(SportType.getNameResIdOf(sportId));

                // Workout rows show topic_summary when it is present and hide the view otherwise.
                textView = (TextView) ret.findViewById(R.id.feed_content_topic_summary);
                if(feed.getValue("topic_summary") != null){
                    textView.setText(feed.getValue("topic_summary"));
                    textView.setVisibility(View.VISIBLE);
                }else{
                    textView.setVisibility(View.GONE);
                }
            }else if (feed.getType().equals("topic") && type == 2) {
                int goalType = feed.getInt("goalType");
                extView.setVisibility(View.VISIBLE);
                ImageView iconView = (ImageView) ret.findViewById(R.id.routeSportIcon);
                GoalTypeInfo goalTypeInfo = new GoalTypeInfo(goalType);
                iconView.setImageResource(goalTypeInfo.iconResource);
                iconView.setVisibility(View.VISIBLE);
                textView = (TextView) ret.findViewById(R.id.feed_title_distance);
                textView.setVisibility(View.VISIBLE);

                textView.setText(GoalTypeInfo.getLabelResource(goalType));
				long startTime = feed.getLong("startTime");
				long endTime = feed.getLong("endTime");
            }else {
                extView.setVisibility(View.GONE);
                View sportIconView = ret.findViewById(R.id.routeSportIcon);
                sportIconView.setVisibility(View.GONE);
                textView = (TextView) ret.findViewById(R.id.feed_title_distance);
                textView.setVisibility(View.GONE);

                textView = (TextView) ret.findViewById(R.id.feed_content_topic_summary);
                textView.setVisibility(View.GONE);
            }

            // When weather is present, it shows its text with the trophy icon and forces the
            // second bar visible, even if the type branch above hid it.
            WeatherInfo weatherInfo = feed.getWeather();
            textView = (TextView) ret.findViewById(R.id.feed_title_lbs);
            ImageView iv = (ImageView) ret.findViewById(R.id.routeTrophyIcon);
            if(weatherInfo != null){
                textView.setText(weatherInfo.toString());
                textView.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
                extView.setVisibility(View.VISIBLE);
            }else{
                textView.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
            }

            // A null content, or the text "null", hides both the short title and the expandable
            // panel.
            String contentText = feed.content;
            if (contentText != null && !feed.content.equals("null")) {
                // Text over 50 characters goes into the expandable panel; 51 characters already
                // goes there, and 50 stays in the plain title. The panel's open state comes from
                // feed.isDirty(), so it survives row recycling.
                if(feed.content.length() > 50){
                    ret.findViewById(R.id.feed_content_title).setVisibility(View.GONE);
                    ret.findViewById(R.id.expandablePanel).setVisibility(View.VISIBLE);
                    textView = (TextView) ret.findViewById(R.id.feed_content_description);
                    textView.setText(contentText);

                    ExpandablePanel _panel = (ExpandablePanel)ret.findViewById(R.id.expandablePanel);
                    _panel.setTag(feed);
                    _panel.requestLayout();
                    if(feed.isDirty()){
                        _panel.expand();
                    }else{
                        _panel.collapse();
                    }
                }else{
                    ret.findViewById(R.id.expandablePanel).setVisibility(View.GONE);
                    textView = (TextView) ret.findViewById(R.id.feed_content_title);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(contentText);
                }
            } else {
                ret.findViewById(R.id.feed_content_title).setVisibility(View.GONE);
                ret.findViewById(R.id.expandablePanel).setVisibility(View.GONE);
            }
            //(6 - n)地图图片
            int attachCount = 0;
            // attachCount counts what the image block holds: at most one map and one big photo.
            // The map branches are tried in order, so a topic of type 0 shows its start marker
            // even when it has paths.
            View bitGrphView = ret.findViewById(R.id.LinearLayoutImageBigTemplate1);
            if(feed.getType().equals("topic") && type == 0){
                attachCount ++;
                bitGrphView.setVisibility(View.VISIBLE);
                GoogleStaticMapView mapView = (GoogleStaticMapView) ret.findViewById(R.id.ImageViewMap);
                double startLat = feed.getDouble("startLat");
                double startLng = feed.getDouble("startLon");
                mapView.setVisibility(View.VISIBLE);
                // Markers are passed with longitude first: startLat 30.5 and startLon 114.3 give
                // "114.3,30.5".
                mapView.setMarkers(startLng+","+startLat);
            }else if(feed.getValue("paths") != null && !feed.getValue("paths").equals("")){
                attachCount ++;
                int width = totalWidth;
                bitGrphView.setVisibility(View.VISIBLE);
                GoogleStaticMapView mapView = (GoogleStaticMapView) ret.findViewById(R.id.ImageViewMap);
                mapView.setVisibility(View.VISIBLE);
                mapView.setPaths(feed.getValue("paths"));
                mapView.setTag(feed.getValue("paths"));
                int height = GraphUiHelper.dpToPx(activity, 130);
                String mapTag = TAG;
                String mapDetails = "地图大小："+width+"x"+height;
                mapView.loadMapImage(width, height);
            }else if(feed.getType().equals("topic") && feed.getDouble("startLat")>0){
                attachCount ++;
                bitGrphView.setVisibility(View.VISIBLE);
                GoogleStaticMapView mapView = (GoogleStaticMapView) ret.findViewById(R.id.ImageViewMap);
                double startLat = feed.getDouble("startLat");
                double startLng = feed.getDouble("startLon");
                mapView.setVisibility(View.VISIBLE);
                mapView.setMarkers(startLng+","+startLat);
            }else{
                View mapImageView = ret.findViewById(R.id.ImageViewMap);
                mapImageView.setVisibility(View.GONE);
            }
            // A bigPic URL is both displayed and stored as the view's tag.
            if(feed.getValue("bigPic") != null){
                attachCount ++;
                bitGrphView.setVisibility(View.VISIBLE);
                CacheImageView imageView = (CacheImageView) ret.findViewById(R.id.ImageViewPhotoBig11);
                imageView.setVisibility(View.VISIBLE);
                imageView.setUrl(feed.getValue("bigPic"));
                imageView.setTag(feed.getValue("bigPic"));
            }else{
                View photoImageView = ret.findViewById(R.id.ImageViewPhotoBig11);
                photoImageView.setVisibility(View.GONE);
            }
            // Sets the container's visibility last, overriding the VISIBLE set in the branches
            // above, so a row with no map and no photo hides the whole block.
            if(attachCount == 0){
                bitGrphView.setVisibility(View.GONE);
            }else{
                bitGrphView.setVisibility(View.VISIBLE);
            }

            //(7) 城市、品牌、设备
            textView = (TextView) ret.findViewById(R.id.feed_content_loc);
            // Joins city, brand and device with single spaces, skipping nulls. Without a city,
            // brand "X" and device "Y" give " X Y" with a leading space. With none of the three,
            // the line is hidden.
            StringBuffer buffer = new StringBuffer();
            String city = feed.getValue("city");
            if (city != null) {
                buffer.append(city);
            }
            String data = feed.getValue("brand");
            if (data != null) {
                buffer.append(" ").append(data);
            }
            data = feed.getValue("device");
            if (data != null) {
                buffer.append(" ").append(data);
            }
            if (buffer.length() > 0) {
                textView.setText(buffer.toString());
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

            //（8） （地图下面）详细描述
            textView = (TextView) ret.findViewById(R.id.feed_content_summary);
            // description wins when present. Otherwise the title shows only if it is not "null"
            // and does not overlap the city: city "Lakeside" hides the titles "Lakeside" and
            // "Lakeside Loop" but shows "Hill Climb". With no city, any real title shows.
            if (feed.getValue("description") != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(feed.getValue("description"));
            } else {
                if (feed.title != null && !feed.title.equals("null")) {
                    if (city == null || (!city.equals(feed.title) && feed.title.indexOf(city) == -1 && city.indexOf(feed.title) == -1)) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(feed.title);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            FootprintsView footprintsView = (FootprintsView) ret.findViewById(R.id.footprints);
            footprintsView.bindItems(feed.getFootprints());

            View mediaContainerView = ret.findViewById(R.id.feedMediaContainer);
            // Splits the width left after the row margins into square columns: more than two media
            // use three columns, otherwise two. With 780px left and 4 media, each column is (780 -
            // 15) / 3 = 255px; with 2 media it is (780 - 15) / 2 = 382px after integer division.
            if(feed.medias != null && feed.medias.size() != 0){
                mediaContainerView.setVisibility(View.VISIBLE);
                NoScrollGridView gridView =(NoScrollGridView) ret.findViewById(R.id.feed_image_grids);
                FeedImageGridAdapter gridAdapter = new FeedImageGridAdapter(activity);
                gridView.setGravity(10);
                gridView.setHorizontalSpacing(5);
                gridView.setVerticalSpacing(5);
                int mediaCount = feed.medias.size();
                totalWidth = totalWidth - activity.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left)
                        - activity.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right);
                int padding = 15;
                if(mediaCount > 2){
                    gridView.setNumColumns(3);
                    int colWidth = (totalWidth - padding)/3;
                    gridView.setColumnWidth(colWidth);
                    gridAdapter.setSize(colWidth, colWidth);
                }else{
                    gridView.setNumColumns(2);
                    int colWidth = (totalWidth - padding)/2;
                    gridView.setColumnWidth(colWidth);
                    gridAdapter.setSize(colWidth, colWidth);
                }
                gridAdapter.addMediaUrls(feed.medias);
                // A fresh grid adapter and item click listener are built on each bind, and the
                // listener gets the bound feed directly rather than through a view tag.
                gridView.setAdapter(gridAdapter);
                //click image listener
                gridView.setOnItemClickListener(new ImageItemClickListener(this, feed));
            }else{
                mediaContainerView.setVisibility(View.GONE);
            }

            View commentArea = ret.findViewById(R.id.feed_comment_area);
            // The "more" hint is hidden only when hits is under 5 and there are fewer than 5
            // comments: 3 hits with 4 comments hides it, while 7 hits with 2 comments shows it.
            if (feed.comments != null && feed.comments.size() != 0){
                if(feed.hits < 5 && feed.comments.size() < 5){
                    commentArea.findViewById(R.id.commentMoreTipsText).setVisibility(View.GONE);
                }else{
                    commentArea.findViewById(R.id.commentMoreTipsText).setVisibility(View.VISIBLE);
                }
				int color = activity.getResources().getColor(R.color.text_nick_name);
                commentArea.setVisibility(View.VISIBLE);
                // Five fixed slots: comments past the fifth are not shown, and slots past the
                // comment count are hidden.
                TextView ArrayView[] = new TextView[5];

                ArrayView[0] = (TextView) commentArea.findViewById(R.id.TextViewComment1);
                ArrayView[1] = (TextView) commentArea.findViewById(R.id.TextViewComment2);
                ArrayView[2] = (TextView) commentArea.findViewById(R.id.TextViewComment3);
                ArrayView[3] = (TextView) commentArea.findViewById(R.id.TextViewComment4);
                ArrayView[4] = (TextView) commentArea.findViewById(R.id.TextViewComment5);

                for(int i= 0; i< ArrayView.length ; i ++){
                    TextView myTextView = ArrayView[i];
                    if(i >= feed.comments.size()){
                        myTextView.setVisibility(View.GONE);
                    }else{
                        myTextView.setVisibility(View.VISIBLE);
                        Comment reply = (Comment) feed.comments.get(i);
                        // A comment without a username is hidden and skipped, leaving its slot
                        // empty while later comments keep their own slots.
                        if (reply.username == null) {
                            String msg = "无效的评论数据:"+reply.getCommentId()+" content:"+reply.getContent();
                            myTextView.setVisibility(View.GONE);
                            continue;
                        }
                        // Clears text left over from a recycled row before the new parts are
                        // appended.
                        myTextView.setText(null);
                        // Replies read "user 回复 parent: text" with both names colored. Plain
                        // comments read "user: text" with only the name colored, because the span
                        // stops before the ": ".
                        if (reply.parentUsername != null) {
                            SpannableString nameSpan = new SpannableString(reply.username);
                            nameSpan.setSpan(new ForegroundColorSpan(color), 0, reply.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            myTextView.append(nameSpan);
                            myTextView.append(" 回复 ");
                            nameSpan = new SpannableString(reply.parentUsername);
                            nameSpan.setSpan(new ForegroundColorSpan(color), 0, reply.parentUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            myTextView.append(nameSpan);
                            myTextView.append(": ");
                            myTextView.append(textHelper.parseText(reply.getContent(), myTextView.getLineHeight()));
                        } else {
                            SpannableString nameSpan = new SpannableString(reply.username+": ");
                            nameSpan.setSpan(new ForegroundColorSpan(color), 0, reply.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            myTextView.append(nameSpan);
                            myTextView.append(textHelper.parseText(reply.getContent(), myTextView.getLineHeight()));
                        }
                    }
                }
            } else {
                commentArea.setVisibility(View.GONE);
            }

            if(displayMode == 0){
                View praiseArea = ret.findViewById(R.id.feed_operation_praise_layout);
                praiseArea.setTag(feed);
                praiseArea.setOnClickListener(praiseClickListener);
                textView = (TextView)ret.findViewById(R.id.feed_operation_praise);
                textView.setText(String.valueOf(feed.getInt("likeCount")));
                // Praise stays enabled for two hard-coded user ids. For other users it is disabled
                // once the feed key, as a string, is found in AppSettings.feedLikes, which
                // PraiseTask adds to after a successful praise.
                if(!"anly".equals(currentUserId)) {
                    if(!"qiyou".equals(currentUserId)){
                        if (AppSettings.feedLikes.indexOf(String.valueOf(feed.getFeedKey())) != -1) {
                            praiseArea.setEnabled(false);
                        } else {
                            praiseArea.setEnabled(true);
                        }
                    }else{
                        praiseArea.setEnabled(true);
                    }
                }else{
                    praiseArea.setEnabled(true);
                }

                // Several later steps write this view's visibility, and the last write wins: it
                // ends up visible exactly when state is 2. For state 2, the submit step's else
                // branch shows it even for the author, after delete and edit hid it; for any other
                // state, the share step hides it.
                View commentAction1 = ret.findViewById(R.id.feed_operation_comment_layout);
                commentAction1.setTag(feed);
                commentAction1.setOnClickListener(commentClickListener);
                TextView commentCount = (TextView) ret.findViewById(R.id.comment_count);
                if (commentCount != null) {
                    // Shows hits as the count, only in layouts that contain this view.
                    commentCount.setText(String.valueOf(feed.hits));
                }

                View deleteAction = ret.findViewById(R.id.feed_operation_del_layout);
                // Author-only actions: delete and edit show for the author, and submit shows for
                // the author only while state is not 2. feed.author must be non-null here.
                if(feed.author.equals(currentUserId)){
                    deleteAction.setVisibility(View.VISIBLE);
                    deleteAction.setTag(feed);
                    deleteAction.setOnClickListener(deleteClickListener);
                    commentAction1.setVisibility(View.GONE);
                }else{
                    deleteAction.setVisibility(View.GONE);
                    commentAction1.setVisibility(View.VISIBLE);
                }

                View editActionArea = ret.findViewById(R.id.feed_operation_edit_layout);
                if (feed.author.equals(currentUserId)) {
                    editActionArea.setVisibility(View.VISIBLE);
                    editActionArea.setTag(feed);
                    editActionArea.setOnClickListener(editClickListener);
                    commentAction1.setVisibility(View.GONE);
                } else {
                    editActionArea.setVisibility(View.GONE);
                    commentAction1.setVisibility(View.VISIBLE);
                }
                //提交按钮
                View submitActionArea = ret.findViewById(R.id.feed_operation_submit_layout);
                if(feed.author.equals(currentUserId) && feed.state != 2){
                    submitActionArea.setVisibility(View.VISIBLE);
                    submitActionArea.setTag(feed);
                    submitActionArea.setOnClickListener(submitClickListener);
                    commentAction1.setVisibility(View.GONE);
                }else{
                    submitActionArea.setVisibility(View.GONE);
                    commentAction1.setVisibility(View.VISIBLE);
                }
                View shareActionArea = ret.findViewById(R.id.feed_operation_share_layout);
                // The share action is tagged with the content area view, not the Feed; the
                // listener receives the feed through its constructor.
                shareActionArea.setTag(ret.findViewById(R.id.feed_content_area));
                shareActionArea.setOnClickListener(new FeedShareClickListener(this, feed));
                // Share and praise appear only for feeds whose state is 2; other states hide them
                // together with the comment action.
                if(feed.state != 2 ){
                    shareActionArea.setVisibility(View.GONE);
                    commentAction1.setVisibility(View.GONE);
                    praiseArea.setVisibility(View.GONE);
                }else{
                    shareActionArea.setVisibility(View.VISIBLE);
                    praiseArea.setVisibility(View.VISIBLE);
                }
            }else{
                ret.findViewById(R.id.feed_operation_area).setVisibility(View.GONE);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

		return ret;
	}

}
