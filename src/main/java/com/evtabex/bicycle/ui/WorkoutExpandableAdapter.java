/*
 * Supplies the expandable workout list of WorkoutListActivity. Groups are the maps in
 * activity.groups, each holding name, count and an optional loading flag. A group's children are
 * the list stored in activity.loadedGroups under that group's name, and a group whose list is not
 * yet there has zero children. Group rows show name, count and a progress bar; child rows show a
 * route image, sport name with date, distance and duration, upload or public status and like
 * count. As a ViewPositionCallback it stores per-group values the view reports in groupStates and
 * answers the view's queries from them.
 */
package com.evtabex.bicycle.ui;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.ViewPositionCallback;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.MapUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WorkoutExpandableAdapter extends BaseExpandableListAdapter implements ViewPositionCallback {
	final WorkoutListActivity activity;
	/**
	 * Maps a group position to the last range passed to onRangeChanged; read back by
	 * clampPosition.
	 */
	private HashMap groupStates = new HashMap();

	@Override
	public final int clampPosition(int position) {
		// Positions never reported yield 0.
		if (!groupStates.containsKey(Integer.valueOf(position))) {
			return 0;
		} else {
			return ((Integer) groupStates.get(Integer.valueOf(position))).intValue();
		}
	}

	@Override
	public final int computeLimit(int position, int state) {
		// 2 when state is the group's last child index, 0 for INVALID_POSITION on a collapsed
		// group, otherwise 1; for a group with 4 children, state 3 gives 2.
		if (state == getChildrenCount(position) - 1) {
			return 2;
		} else if (state == AdapterView.INVALID_POSITION && !activity.treeView.isGroupExpanded(position)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public final void onChildCaptured(View view, int position) {
		// Fills a captured group header with the same name and count fields getGroupView uses.
		Map map = (Map) activity.groups.get(position);
		((TextView) view.findViewById(R.id.group_name)).setText((CharSequence) map.get("name"));
		((TextView) view.findViewById(R.id.online_count)).setText((CharSequence) map.get("count"));
	}

	@Override
	public final void onRangeChanged(int position, int range) {
		groupStates.put(Integer.valueOf(position), Integer.valueOf(range));
	}

	public WorkoutExpandableAdapter(WorkoutListActivity activity2) {
		activity = activity2;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		String s = (String) ((Map) activity.groups.get(groupPosition)).get("name");
		// Returns null until the group's workouts are loaded; getChildView then shows the loading
		// row.
		if (activity.loadedGroups.containsKey(s)) {
			return ((List) activity.loadedGroups.get(s)).get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which hasStableIds reports as stable.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View contentview = convertView;
		// Recycled rows are reused, so each branch below sets every visibility it relies on.
		if (contentview == null) {
			contentview = activity.inflater.inflate(R.layout.listitem_workout, null);
		}
		Workout feed = (Workout) getChild(groupPosition, childPosition);

		View contentContainer = contentview.findViewById(R.id.content_ll);
		View loadingContainer = contentview.findViewById(R.id.loading_ll);
		if (feed == null) {
			contentContainer.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.VISIBLE);
		} else {
			contentContainer.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
			GoogleStaticMapView imageview = (GoogleStaticMapView) contentview.findViewById(R.id.RouteItemImage);
			imageview.setTag(feed);
			// The route image is requested as a square userhead_size pixels wide.
			int width = activity.getResources().getDimensionPixelSize(R.dimen.userhead_size);

			String url = null;
			// Image choice in order: stored path; a straight line when both latitudes are positive
			// and differ; a start marker; otherwise the sport icon. Points are written "lon,lat",
			// joined by ";", e.g. start (30, 120) and end (31, 121) give "120.0,30.0;121.0,31.0".
			if (feed.getPaths() != null) {
				imageview.setPaths(feed.getPaths());
				url = MapUrls.baiduPathUrl(width, width, feed.getPaths());
				ImageLoader.getInstance().displayImage(url, imageview, TopicListAdapter.defaultImageOptions);
			} else if (feed.getStartLat() > 0 && feed.getEndLat() > 0 && feed.getStartLat() != feed.getEndLat()) {
				StringBuffer f = new StringBuffer();
				f.append(feed.getStartLon()).append(",").append(feed.getStartLat());
				f.append(";");
				f.append(feed.getEndLon()).append(",").append(feed.getEndLat());
				url = MapUrls.baiduPathUrl(width, width, f.toString());
				ImageLoader.getInstance().displayImage(url, imageview, TopicListAdapter.defaultImageOptions);
			} else if (feed.getStartLat() > 0 && feed.getStartLon() > 0) {
				url = MapUrls.baiduMarkerUrl(width, width, feed.getStartLon() + "," + feed.getStartLat());
				ImageLoader.getInstance().displayImage(url, imageview, TopicListAdapter.defaultImageOptions);
			} else {
				Drawable sportIcon = SportType.createIcon(feed.status, R.color.EndoGreen);
				imageview.setImageDrawable(sportIcon);
			}

			TextView workoutName = (TextView) contentview.findViewById(R.id.routeName);
			SportType sport = new SportType(feed.status);
			StringBuffer workoutNameBuffer = new StringBuffer("");
			// The sport name is followed directly by the date, with no separator.
			workoutNameBuffer.append(activity.getResources().getString(sport.getNameResId())).append(DateFormat.format("yyyy/MM/dd k:mm", feed.resultDistance));
			workoutName.setText(workoutNameBuffer.toString());

			ImageView sportIcon2 = (ImageView) contentview.findViewById(R.id.routeSportIcon);
			sportIcon2.setImageDrawable(SportType.createIcon(feed.status, R.color.EndoGreen));

			StringBuffer workoutHint = new StringBuffer("");
			// A positive totalDistance is shown as is; otherwise the straight-line distance
			// between start and end is divided by 1000 before formatting, so 2500 shows as 2.5.
			if (feed.totalDistance > 0) {
				workoutHint.append(" | ");
				workoutHint.append(activity.settings.formatValue(feed.totalDistance));
				workoutHint.append(activity.settings.getShortLabel(activity));
			} else {
				Location loc1 = new Location("track.java");
				loc1.setLatitude(feed.getStartLat());
				loc1.setLongitude(feed.getStartLon());
				Location loc2 = new Location("track.java");
				loc2.setLatitude(feed.getEndLat());
				loc2.setLongitude(feed.getEndLon());
				double distance = GeoDistance.distanceBetween(loc1, loc2);
				workoutHint.append(" | ");
				workoutHint.append(activity.settings.formatValue((float) distance / 1000));
				workoutHint.append(activity.settings.getShortLabel(activity));
			}
			workoutHint.append(" | ").append(DurationFormatter.formatDuration(feed.elapsedTime));
			TextView txtHint = (TextView) contentview.findViewById(R.id.routeDescription);
			txtHint.setText(workoutHint.toString());

			ImageView imgStatus = (ImageView) contentview.findViewById(R.id.routeTrophyIcon);
			TextView txtStatus = (TextView) contentview.findViewById(R.id.routeChampionText);
			// Active workouts show the pending-upload text with the failed icon; otherwise
			// workoutType 4 shows the public text and any other type the non-public text.
			if (feed.isActive()) {
				txtStatus.setText("待上传(点右边菜单上传)");
				imgStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(R.drawable.msg_state_failed);
			} else {
				imgStatus.setVisibility(View.VISIBLE);
				if (feed.workoutType == 4) {
					imgStatus.setImageResource(R.drawable.status_enable);
					txtStatus.setText("已公开");
				} else {
					imgStatus.setImageResource(R.drawable.status_disable);
					txtStatus.setText("未公开");
				}
			}
			ImageView imgLike = (ImageView) contentview.findViewById(R.id.greenLikeIcon);
			TextView txtLike = (TextView) contentview.findViewById(R.id.ratingText);
			// Like icon and count are hidden when the count is zero.
			if (feed.getInt("likeCount") > 0) {
				imgLike.setVisibility(View.VISIBLE);
				txtLike.setVisibility(View.VISIBLE);
				txtLike.setText(feed.getInt("likeCount") + "");
			} else {
				imgLike.setVisibility(View.GONE);
				txtLike.setVisibility(View.GONE);
			}
			TextView presentView = (TextView) contentview.findViewById(R.id.presenterCreator);
			presentView.setVisibility(View.GONE);
			// The like and comment bar stays hidden, though its counts are still filled below.
			View lcpView = contentview.findViewById(R.id.lcpViewId);
			presentView.setVisibility(View.GONE);
			lcpView.setVisibility(View.GONE);

			TextView likeCount = (TextView) lcpView.findViewById(R.id.FeedCount).findViewById(R.id.Text);
			likeCount.setBackgroundResource(R.drawable.lcpbar_peptalk_count);
			likeCount.setText(String.valueOf(feed.getInt("likeCount")));

			TextView commentCount = (TextView) lcpView.findViewById(R.id.CommentCount).findViewById(R.id.Text);
			commentCount.setBackgroundResource(R.drawable.lcpbar_comment_count);
			commentCount.setText(String.valueOf(feed.getInt("commentCount")));
			View dashboardMore = contentview.findViewById(R.id.ImageDbMoreTriangle);
			// The menu arrow appears only on the current user's own workouts; its listener keeps
			// the group position and its tag the workout.
			if (feed.title.equals(activity.currentUser)) {
				dashboardMore.setVisibility(View.VISIBLE);
				dashboardMore.setOnClickListener(new WorkoutMoreClickListener(this, groupPosition));
				dashboardMore.setTag(feed);
			} else {
				// Cleared so a recycled row does not keep another workout's listener or tag.
				dashboardMore.setVisibility(View.GONE);
				dashboardMore.setOnClickListener(null);
				dashboardMore.setTag(null);
			}
		}

		return contentview;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Positions past the end of groups give zero children instead of throwing.
		if (groupPosition < activity.groups.size()) {
			String s = (String) ((Map) activity.groups.get(groupPosition)).get("name");
			if (activity.loadedGroups.containsKey(s)) {
				return ((List) activity.loadedGroups.get(s)).size();

			}
		}
		return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return activity.groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return activity.groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.list_group_view, null);
		}
		Map node = (Map) activity.groups.get(groupPosition);
		TextView group_name = (TextView) view.findViewById(R.id.group_name);
		group_name.setText((CharSequence) node.get("name"));
		ImageView indicator = (ImageView) view.findViewById(R.id.group_indicator);
		TextView onlineCountTv = (TextView) view.findViewById(R.id.online_count);
		onlineCountTv.setText((CharSequence) node.get("count"));
		if (isExpanded) {
			indicator.setImageResource(R.drawable.indicator_expanded);
		} else {
			indicator.setImageResource(R.drawable.indicator_unexpanded);
		}
		ProgressBar loadingPb = (ProgressBar) view.findViewById(R.id.load_status);
		// The loading flag is stored as the string "true"; while set, the progress bar replaces
		// the count.
		if (node.containsKey("loading") && ((String) node.get("loading")).equals("true")) {
			loadingPb.setVisibility(View.VISIBLE);
			onlineCountTv.setVisibility(View.GONE);
		} else {
			loadingPb.setVisibility(View.GONE);
			onlineCountTv.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
