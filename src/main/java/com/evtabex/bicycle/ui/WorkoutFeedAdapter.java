/*
 * Backs a flat feed of Workout objects, drawing each as a card. A card shows avatar, nickname,
 * date and time since, sport icon and name, summary, location, weather, a route map or start
 * marker, description, an image grid from lapList and up to five comments from segmentList. Items
 * arrive through addWorkouts and leave through clearWorkouts, and both refresh the list. Avatar
 * taps go to WorkoutAvatarClickListener and grid taps to GalleryItemClickListener for that
 * workout. All binding in getView sits in one try block, so a bad workout logs a stack trace and
 * its row is returned only partly bound.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.SmileyParser;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutFeedAdapter extends BaseAdapter {
	Context context;
	/**
	 * Public list; code that changes it directly must call notifyDataSetChanged itself.
	 */
	public List workouts = new ArrayList();
	UnitSystem imageOptions = UnitSystem.createDefault();
	/**
	 * Read once from the session at construction, so a session with user info must exist by then.
	 */
	private String userId;
	View.OnClickListener avatarClickListener = new WorkoutAvatarClickListener(this);
	View.OnClickListener commentClickListener = new WorkoutFeedLikeClickListener(this);

	public final void clearWorkouts() {
		workouts.clear();
		notifyDataSetChanged();
	}

	public final void addWorkouts(List datas) {
		workouts.addAll(datas);
		notifyDataSetChanged();
	}

	public WorkoutFeedAdapter(Context context2) {
		context = context2;
		userId = Session.getInstance().getUserInfo().getUserId();
	}

	@Override
	public final int getCount() {
		return workouts.size();
	}

	@Override
	public final Object getItem(int position) {
		return workouts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every item id is 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.listitem_workout2, null);
		}
		try {
			Workout feed = (Workout) workouts.get(position);
			// Card width is the screen width less 25 dp; at 3 px per dp on a 1080 px screen that
			// is 1080 - 60 - 15 = 1005.
			int cellWidth = GraphUiHelper.getScreenWidth(context) - GraphUiHelper.dpToPx(context, 20) - GraphUiHelper.dpToPx(context, 5);
			AvatarImageView imgHead = (AvatarImageView) view.findViewById(R.id.feed_title_user_icon);
			imgHead.setTag(feed);
			if (feed.avatarId != null) {
				String iconUrl = feed.avatarId;
				int imageSize = GraphUiHelper.dpToPx(context, 36);
				// Ids not starting with "http", in any case, become a media.do URL with a size; id
				// abc at 108 px gives media.do?id=abc&size=108x108.
				if (!iconUrl.toLowerCase().startsWith("http")) {
					iconUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", iconUrl);
					iconUrl += String.format("&size=%sx%s", imageSize, imageSize);
				}
				ImageLoader.getInstance().displayImage(iconUrl, imgHead, Chat.avatarOptions);
			} else {
				imgHead.setImageResource(R.drawable.default_avatar);
			}
			View btnHead = view.findViewById(R.id.feed_title_user_icon_layout);
			// Both the avatar and its layout are tagged with the workout, which the click listener
			// reads back.
			btnHead.setTag(feed);
			btnHead.setClickable(true);
			btnHead.setOnClickListener(avatarClickListener);
			TextView txtNickName = (TextView) view.findViewById(R.id.feed_title_nickname);
			txtNickName.setText(feed.username);

			TextView txtAction = (TextView) view.findViewById(R.id.feed_title_action);
			// resultDistance is formatted as epoch milliseconds. The relative time is only set
			// when it is positive, and cleared otherwise.
			txtAction.setText(DateFormat.format("yyyy/MM/dd k:mm", feed.resultDistance));
			txtAction.setVisibility(View.VISIBLE);
			if (feed.resultDistance > 0) {
				TextView txtTime = (TextView) view.findViewById(R.id.feed_title_time);
				txtTime.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - feed.resultDistance));
			} else {
				((TextView) view.findViewById(R.id.feed_title_time)).setText("");
			}
			View secondLineBar = view.findViewById(R.id.feed_title_second_bar);
			secondLineBar.setVisibility(View.VISIBLE);

			int status = feed.status;
			ImageView routeSportIcon = (ImageView) view.findViewById(R.id.routeSportIcon);
			routeSportIcon.setImageDrawable(SportType.createIcon(status, R.color.EndoGreen));
			routeSportIcon.setVisibility(View.VISIBLE);

			TextView txtSportDistance = (TextView) view.findViewById(R.id.feed_title_distance);
			txtSportDistance.setVisibility(View.VISIBLE);
			// Sets the sport name from its string resource id.
			txtSportDistance.setText(SportType.getNameResIdOf(status));

			TextView txtSummary = (TextView) view.findViewById(R.id.feed_content_topic_summary);
			String summary = (String) feed.getValue("summary");
			if (summary != null) {
				txtSummary.setText(summary);
				txtSummary.setVisibility(View.VISIBLE);
			} else {
				txtSummary.setVisibility(View.GONE);
			}
			TextView txtLocation = (TextView) view.findViewById(R.id.feed_content_loc);
			String location = (String) feed.getValue("location");
			if (location != null) {
				txtLocation.setText(location);
				txtLocation.setVisibility(View.VISIBLE);
			} else {
				txtLocation.setVisibility(View.GONE);
			}

			WeatherInfo weather = feed.getWeather();
			
			TextView txtLbs = (TextView) view.findViewById(R.id.feed_title_lbs);
			ImageView txtLbsIcon = (ImageView) view.findViewById(R.id.routeTrophyIcon);
			if (weather != null) {
				txtLbs.setText(weather.toString());
				txtLbs.setVisibility(View.VISIBLE);
				txtLbsIcon.setVisibility(View.VISIBLE);
				// Weather keeps the second title bar visible.
				secondLineBar.setVisibility(View.VISIBLE);
			} else {
				txtLbs.setVisibility(View.GONE);
				txtLbsIcon.setVisibility(View.GONE);
			}
			TextView txtActivity = (TextView) view.findViewById(R.id.feed_content_title);
			txtActivity.setVisibility(View.GONE);

			View staticMapLayout = view.findViewById(R.id.LinearLayoutImageBigTemplate1);
			GoogleStaticMapView imgMapView;
			// With a path the map is as wide as the card less both item margins and 130 dp tall;
			// without one a marker is placed at startLon,startLat.
			if (feed.getPaths() != null) {
				staticMapLayout.setVisibility(View.VISIBLE);
				imgMapView = (GoogleStaticMapView) view.findViewById(R.id.ImageViewMap);
				imgMapView.setVisibility(View.VISIBLE);
				imgMapView.setPaths(feed.getPaths());
				imgMapView.setTag(feed.getPaths());

				imgMapView.loadMapImage(cellWidth - context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left) - context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right),
						GraphUiHelper.dpToPx(context, 130));
			} else {
				staticMapLayout.setVisibility(View.VISIBLE);
				imgMapView = (GoogleStaticMapView) view.findViewById(R.id.ImageViewMap);
				double lat = feed.getDouble("startLat");
				double lon = feed.getDouble("startLon");
				imgMapView.setVisibility(View.VISIBLE);
				imgMapView.setMarkers(lon + "," + lat);
			}

			TextView txtContent = (TextView) view.findViewById(R.id.feed_content_summary);
			String desc = (String) feed.getValue("description");
			if (desc != null) {
				txtContent.setVisibility(View.VISIBLE);
				txtContent.setText(feed.getValue("description"));
			} else {
				txtContent.setVisibility(View.GONE);
			}

			View gridContainer = view.findViewById(R.id.feedMediaContainer);
			// More than 2 images use 3 columns, otherwise 2; with a grid width of 900 each cell is
			// 300 px square for 3 or more images and 450 px for 1 or 2.
			if (feed.lapList != null && feed.lapList.size() != 0) {
				gridContainer.setVisibility(View.VISIBLE);
				NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.feed_image_grids);
				// A new grid adapter is built on each bind, so recycled rows never show the
				// previous workout's images.
				FeedImageGridAdapter imageGridAdapter = new FeedImageGridAdapter(context);
				gridView.setGravity(10);
				gridView.setHorizontalSpacing(5);
				gridView.setVerticalSpacing(5);
				int imageCount = feed.lapList.size();
				// 计算图片显示的大小
				int gridWidth = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left) - context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right) - 15;
				if (imageCount > 2) {
					gridView.setNumColumns(3);
					int imageWidth = gridWidth / 3;
					gridView.setColumnWidth(imageWidth);
					imageGridAdapter.setSize(imageWidth, imageWidth);
				} else {
					gridView.setNumColumns(2);
					int imageWidth = gridWidth / 2;
					gridView.setColumnWidth(imageWidth);
					imageGridAdapter.setSize(imageWidth, imageWidth);
				}
				imageGridAdapter.addMediaUrls(feed.lapList);
				gridView.setAdapter(imageGridAdapter);
				gridView.setOnItemClickListener(new GalleryItemClickListener(this, feed));

			} else {
				gridContainer.setVisibility(View.GONE);
			}

			View feedCommentContainer = view.findViewById(R.id.feed_comment_area);
			List commentList = feed.segmentList;
			if (commentList == null || commentList.size() == 0) {
				feedCommentContainer.setVisibility(View.GONE);
			} else {

				// The more-comments tip shows once lapCount or the comment list reaches 5;
				// lapCount 5 with 3 comments shows it.
				if (feed.lapCount < 5 && feed.segmentList.size() < 5) {
					feedCommentContainer.findViewById(R.id.commentMoreTipsText).setVisibility(View.GONE);
				} else {
					feedCommentContainer.findViewById(R.id.commentMoreTipsText).setVisibility(View.VISIBLE);
				}
				int color = context.getResources().getColor(R.color.text_nick_name);
				
				feedCommentContainer.setVisibility(View.VISIBLE);
				TextView[] commentTvs = new TextView[] { (TextView) feedCommentContainer.findViewById(R.id.TextViewComment1), (TextView) feedCommentContainer.findViewById(R.id.TextViewComment2),
						(TextView) feedCommentContainer.findViewById(R.id.TextViewComment3), (TextView) feedCommentContainer.findViewById(R.id.TextViewComment4),
						(TextView) feedCommentContainer.findViewById(R.id.TextViewComment5) };

				// Five fixed slots: comments past the fifth are not shown and slots beyond the
				// list are hidden.
				for (int index = 0; index < 5; index++) {
					TextView commentTv = commentTvs[index];
					if (index >= feed.segmentList.size()) {
						commentTv.setVisibility(View.GONE);
					} else {
						commentTv.setVisibility(View.VISIBLE);
						Comment comment = (Comment) feed.segmentList.get(index);
						// Comments without a username are hidden.
						if (comment.username == null) {
							String debugInfo = "无效的评论数据:" + comment.getCommentId() + " content:" + comment.getContent();
							commentTv.setVisibility(View.GONE);
							continue;
						}
						// Cleared first because the text below is appended to a possibly recycled
						// view.
						commentTv.setText(null);
						// Replies show "user 回复 parent: content" with both names colored; plain
						// comments show "user: content" with only the name colored, since the span
						// covers the username's length.
						if (comment.parentUsername != null) {
							SpannableString displayname = new SpannableString(comment.username);
							displayname.setSpan(new ForegroundColorSpan(color), 0, comment.username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							commentTv.append(displayname);
							commentTv.append(" 回复 ");
							SpannableString displayname2 = new SpannableString(comment.parentUsername);
							displayname2.setSpan(new ForegroundColorSpan(color), 0, comment.parentUsername.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							commentTv.append(displayname2);
							commentTv.append(": ");
							// Smileys are sized to the text view's line height.
							commentTv.append(SmileyParser.getInstance(context).parse(comment.getContent(), commentTv.getLineHeight()));
						} else {
							SpannableString displayname = new SpannableString(comment.username + ": ");
							displayname.setSpan(new ForegroundColorSpan(color), 0, comment.username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							commentTv.append(displayname);
							commentTv.append(SmileyParser.getInstance(context).parse(comment.getContent(), commentTv.getLineHeight()));
						}
					}
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return view;
	}

}
