package com.evtabex.bicycle.ui;

import android.location.Location;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Feeds the expandable history list from HistoryListView's shared data: groups is a list of maps
 * whose "name" is the key into childrenByGroup, and a group has children only once its workout
 * list is stored there. Group rows show name, count and an expand icon, and swap the count for a
 * spinner while that group loads. Child rows render one Workout as a map thumbnail, a title,
 * distance and duration, publish status and likes. The ViewPositionCallback methods keep a
 * per-group integer in groupStates and derive a position code from the list's expanded state.
 */
final class HistoryListAdapter extends BaseExpandableListAdapter
        implements ViewPositionCallback {
    final HistoryListView owner;
    /**
     * Integer per group position, written by onRangeChanged and read by clampPosition; a group
     * that was never written reads as 0.
     */
    private HashMap groupStates = new HashMap();

    public HistoryListAdapter(HistoryListView owner) {
        this.owner = owner;
    }

    /**
     * Returns the value last stored for groupPosition, or 0 when nothing was stored for it.
     */
    public final int clampPosition(int groupPosition) {
        int i = 0;
        if (this.groupStates.containsKey(Integer.valueOf(groupPosition)))
            i = ((Integer) this.groupStates.get(Integer.valueOf(groupPosition))).intValue();
        return i;
    }

    /**
     * Returns 2 for the group's last child, 0 for the group row itself (childPosition -1) while
     * the group is collapsed, and 1 otherwise; e.g. with 3 children, child 2 gives 2. The
     * last-child test runs first, so in a group with 0 children, -1 equals 0 - 1 and yields 2 even
     * when collapsed.
     */
    public final int computeLimit(int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1)
            return 2;
        if (childPosition == -1 && !this.owner.listView.isGroupExpanded(groupPosition))
            return 0;
        return 1;
    }

    /**
     * Fills a header view with the group's name and count, the same two fields getGroupView shows.
     */
    public final void onChildCaptured(View view, int groupPosition) {
        Map group = (Map) this.owner.groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.group_name)).setText((CharSequence) group.get("name"));
        ((TextView) view.findViewById(R.id.online_count)).setText((CharSequence) group.get("count"));
    }

    public final void onRangeChanged(int groupPosition, int value) {
        this.groupStates.put(Integer.valueOf(groupPosition), Integer.valueOf(value));
    }

    /**
     * Looks the group up by name; null means that group's workouts have not been loaded yet, and a
     * position outside the loaded list makes List.get throw.
     */
    public final Object getChild(int groupPosition, int childPosition) {
        String groupName = (String) ((Map) this.owner.groups.get(groupPosition)).get("name");
        if (this.owner.childrenByGroup.containsKey(groupName))
            return ((List) this.owner.childrenByGroup.get(groupName)).get(childPosition);
        else
            return null;
    }

    /**
     * Child ids are positions within their group, so they are unique only inside one group.
     */
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the recycled row when one is given; otherwise inflates the workout row layout.
        if (view == null)
            view = this.owner.inflater.inflate(R.layout.listitem_workout, null);
        Workout workout = (Workout) getChild(groupPosition, childPosition);
        // getChild returns null for an unloaded group, but such a group reports 0 children, so
        // null here comes from a null entry in a loaded list; that row shows the loading layout
        // instead of content.
        if (workout == null) {
            view.findViewById(R.id.content_ll).setVisibility(View.GONE);
            view.findViewById(R.id.loading_ll).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.content_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.loading_ll).setVisibility(View.GONE);
            GoogleStaticMapView mapView = (GoogleStaticMapView) view.findViewById(R.id.RouteItemImage);
            // Replaces any tag left over from the row this view was recycled from with the current
            // workout.
            mapView.setTag(workout);
            // Both width and height come from the same dimension, so every thumbnail is square.
            int size = this.owner.context.getResources().getDimensionPixelSize(R.dimen.userhead_size);
            // Picks the thumbnail source in this order: the stored path, a two-point route from
            // start to end, a single start marker, and finally a plain sea-colour background with
            // no image requested.
            if (workout.getPaths() != null) {
                mapView.setPaths(workout.getPaths());
                String url = MapUrls.baiduPathUrl(size, size, workout.getPaths());
                ImageLoader.getInstance().displayImage(url, mapView, TopicListAdapter.defaultImageOptions);
            } else if ((workout.getStartLat() > 0.0D) && (workout.getEndLat() > 0.0D) && workout.getStartLat() != workout.getEndLat()) {
                StringBuffer markers = new StringBuffer();
                markers.append(workout.getStartLon()).append(",").append(workout.getStartLat());
                markers.append(";");
                markers.append(workout.getEndLon()).append(",").append(workout.getEndLat());
                String url = MapUrls.baiduPathUrl(size, size, markers.toString());
                ImageLoader.getInstance().displayImage(url, mapView, TopicListAdapter.defaultImageOptions);
            } else if (workout.getStartLat() > 0.0D && workout.getStartLon() > 0.0D) {
                // A single point: used when start and end share a latitude or the end latitude is
                // missing, as long as start latitude and longitude are both above 0.
                String url = MapUrls.baiduMarkerUrl(size, size, workout.getStartLon() + "," + workout.getStartLat());
                ImageLoader.getInstance().displayImage(url, mapView, TopicListAdapter.defaultImageOptions);
            } else {
                mapView.setBackgroundResource(R.color.world_sea);
            }
            TextView routeName = (TextView) view.findViewById(R.id.routeName);
            // workout.status selects the sport type that supplies both the title text and the
            // icon.
            SportType sportType = new SportType(workout.status);
            // The title is the sport name followed, with no separator, by workout.resultDistance
            // formatted as a date and time in the pattern yyyy/MM/dd k:mm.
            routeName.setText(this.owner.context.getResources().getString(sportType.getNameResId()) + DateFormat.format("yyyy/MM/dd k:mm", workout.resultDistance));
            ((ImageView) view.findViewById(R.id.routeSportIcon)).setImageDrawable(SportType.createIcon(workout.status, R.color.EndoGreen));
            StringBuffer description = new StringBuffer("");
            // Uses totalDistance when it is above 0; otherwise it falls back to the straight-line
            // distance between the start and end points, divided by 1000 before formatting, so
            // 2500 is shown as 2.5 in the current units.
            if (workout.totalDistance > 0.0F) {
                description.append(" | ");
                description.append(this.owner.units.formatValue(workout.totalDistance));
                description.append(this.owner.units.getShortLabel(this.owner.context));
            } else {
                Location loc1 = new Location("track.java");
                loc1.setLatitude(workout.getStartLat());
                loc1.setLongitude(workout.getStartLon());
                Location loc2 = new Location("track.java");
                loc2.setLatitude(workout.getEndLat());
                loc2.setLongitude(workout.getEndLon());
                double straightDistance = GeoDistance.distanceBetween(loc1, loc2);
                description.append(" | ");
                description.append(this.owner.units.formatValue((float) straightDistance / 1000.0F));
                description.append(this.owner.units.getShortLabel(this.owner.context));
            }
            // Duration goes last, so the text reads " | <distance><unit> | <duration>", including
            // the leading separator.
            description.append(" | ").append(DurationFormatter.formatDuration(workout.elapsedTime));
            ((TextView) view.findViewById(R.id.routeDescription)).setText(description.toString());
            ImageView statusIcon = (ImageView) view.findViewById(R.id.routeTrophyIcon);
            TextView championText = (TextView) view.findViewById(R.id.routeChampionText);
            // An active workout shows the failed icon and a prompt to upload it from the menu; any
            // other workout is shown as public when workoutType is 4 and as not public for any
            // other type.
            if (workout.isActive()) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.msg_state_failed);
                championText.setText("待上传(点右边菜单上传)");
            } else {
                statusIcon.setVisibility(View.VISIBLE);
                if (workout.workoutType == 4) {
                    statusIcon.setImageResource(R.drawable.status_enable);
                    championText.setText("已公开");
                } else {
                    statusIcon.setImageResource(R.drawable.status_disable);
                    championText.setText("未公开");
                }
            }
            ImageView greenLikeIcon = (ImageView) view.findViewById(R.id.greenLikeIcon);
            TextView ratingText = (TextView) view.findViewById(R.id.ratingText);
            // The like icon and its count appear only when likeCount is above 0.
            if (workout.getInt("likeCount") > 0) {
                greenLikeIcon.setVisibility(View.VISIBLE);
                ratingText.setVisibility(View.VISIBLE);
                ratingText.setText(String.valueOf(workout.getInt("likeCount")));
            } else {
                greenLikeIcon.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
            }
            TextView presenterCreator = (TextView) view.findViewById(R.id.presenterCreator);
            presenterCreator.setVisibility(View.GONE);
            // The like/comment bar and the creator label stay hidden, but the bar's two counters
            // are still filled in below.
            View lcpView = view.findViewById(R.id.lcpViewId);
            presenterCreator.setVisibility(View.GONE);
            lcpView.setVisibility(View.GONE);
            View feedCount = lcpView.findViewById(R.id.FeedCount);
            TextView feedCountText = (TextView) feedCount.findViewById(R.id.Text);
            feedCountText.setBackgroundResource(R.drawable.lcpbar_peptalk_count);
            feedCountText.setText(String.valueOf(workout.getInt("likeCount")));
            View commentCount = lcpView.findViewById(R.id.CommentCount);
            TextView commentCountText = (TextView) commentCount.findViewById(R.id.Text);
            commentCountText.setBackgroundResource(R.drawable.lcpbar_comment_count);
            commentCountText.setText(String.valueOf(workout.getInt("commentCount")));
            view.findViewById(R.id.ImageDbMoreTriangle).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns 0 for a position past the end of groups or for a group whose workouts are not loaded
     * yet, so such a group expands to no rows until WorkoutGroupLoadTask stores its list.
     */
    public final int getChildrenCount(int groupPosition) {
        int i = 0;
        if (groupPosition < this.owner.groups.size()) {
            String groupName = (String) ((Map) this.owner.groups.get(groupPosition)).get("name");
            if (this.owner.childrenByGroup.containsKey(groupName)) {
                i = ((List) this.owner.childrenByGroup.get(groupName)).size();
            }
        }
        return i;
    }

    public final Object getGroup(int groupPosition) {
        return this.owner.groups.get(groupPosition);
    }

    public final int getGroupCount() {
        return this.owner.groups.size();
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.owner.inflater.inflate(R.layout.list_group_view, null);
        Map group = (Map) this.owner.groups.get(groupPosition);
        TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
        groupName.setText((CharSequence) group.get("name"));
        ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator);
        TextView onlineCount = (TextView) convertView.findViewById(R.id.online_count);
        onlineCount.setText((CharSequence) group.get("count"));
        // Draws the group's own expanded or collapsed icon, because HistoryListView turns off the
        // list's built-in indicator.
        if (isExpanded)
            indicator.setImageResource(R.drawable.indicator_expanded);
        else
            indicator.setImageResource(R.drawable.indicator_unexpanded);
        ProgressBar loadStatus = (ProgressBar) convertView.findViewById(R.id.load_status);
        // The spinner replaces the count while the group's "loading" entry is the string "true";
        // WorkoutGroupLoadTask sets it before a per-group load and clears it afterwards.
        if ((group.containsKey("loading")) && (((String) group.get("loading")).equals("true"))) {
            loadStatus.setVisibility(View.VISIBLE);
            onlineCount.setVisibility(View.GONE);
        } else {
            loadStatus.setVisibility(View.GONE);
            onlineCount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
