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
 * Adapter over the owner's groups and childrenByGroup. Unloaded groups report no children, and a
 * null child is drawn as a loading row.
 */
final class HistoryListAdapter extends BaseExpandableListAdapter
        implements ViewPositionCallback {
    final HistoryListView owner;
    /**
     * Maps a group position to the last value passed to onRangeChanged for it.
     */
    private HashMap groupStates = new HashMap();

    public HistoryListAdapter(HistoryListView paramHistoryListView) {
        this.owner = paramHistoryListView;
    }

    /**
     * Returns 0 for a group with no recorded value.
     */
    public final int clampPosition(int paramInt) {
        int i = 0;
        if (this.groupStates.containsKey(Integer.valueOf(paramInt)))
            i = ((Integer) this.groupStates.get(Integer.valueOf(paramInt))).intValue();
        return i;
    }

    /**
     * Returns 2 for the last child, 0 for a collapsed group's header (childPosition -1), else 1.
     * Example: with 3 children, child 2 gives 2. With no children the last index is -1, so the
     * header also gives 2, even when collapsed.
     */
    public final int computeLimit(int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1)
            return 2;
        if (childPosition == -1 && !this.owner.listView.isGroupExpanded(groupPosition))
            return 0;
        return 1;
    }

    /**
     * Fills the given view with the group's name and count, the same fields getGroupView sets.
     */
    public final void onChildCaptured(View paramView, int paramInt) {
        Map localIComuser = (Map) this.owner.groups.get(paramInt);
        TextView localTextView = (TextView) paramView.findViewById(R.id.group_name);
        localTextView.setText((CharSequence) localIComuser.get("name"));
        ((TextView) paramView.findViewById(R.id.online_count)).setText((CharSequence) localIComuser.get("count"));
    }

    public final void onRangeChanged(int paramInt1, int paramInt2) {
        this.groupStates.put(Integer.valueOf(paramInt1), Integer.valueOf(paramInt2));
    }

    public final Object getChild(int paramInt1, int paramInt2) {
        String str = (String) ((Map) this.owner.groups.get(paramInt1)).get("name");
        // Null when the group's workouts are not loaded yet.
        if (this.owner.childrenByGroup.containsKey(str))
            return ((List) this.owner.childrenByGroup.get(str)).get(paramInt2);
        else
            return null;
    }

    /**
     * Child ids are just child positions, and group ids are group positions.
     */
    public final long getChildId(int paramInt1, int paramInt2) {
        return paramInt2;
    }

    public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        View localView = paramView;
        if (localView == null)
            localView = this.owner.inflater.inflate(R.layout.listitem_workout, null);
        Workout localWorkout = (Workout) getChild(paramInt1, paramInt2);
        // No workout at this position: show the loading row instead of the content.
        if (localWorkout == null) {
            localView.findViewById(R.id.content_ll).setVisibility(8);
            localView.findViewById(R.id.loading_ll).setVisibility(0);
        } else {
            localView.findViewById(R.id.content_ll).setVisibility(0);
            localView.findViewById(R.id.loading_ll).setVisibility(8);
            GoogleStaticMapView mapView = (GoogleStaticMapView) localView.findViewById(R.id.RouteItemImage);
            mapView.setTag(localWorkout);
            int size = this.owner.context.getResources().getDimensionPixelSize(R.dimen.userhead_size);
            // Map preview order: stored paths first, then a start–end path, then a start marker,
            // else plain sea colour.
            if (localWorkout.getPaths() != null) {
                mapView.setPaths(localWorkout.getPaths());
                String url = MapUrls.baiduPathUrl(size, size, localWorkout.getPaths());
                ImageLoader.getInstance().displayImage(url, mapView, TopicListAdapter.defaultImageOptions);
            } else if ((localWorkout.getStartLat() > 0.0D) && (localWorkout.getEndLat() > 0.0D) && localWorkout.getStartLat() != localWorkout.getEndLat()) {
                StringBuffer markers = new StringBuffer();
                markers.append(localWorkout.getStartLon()).append(",").append(localWorkout.getStartLat());
                markers.append(";");
                markers.append(localWorkout.getEndLon()).append(",").append(localWorkout.getEndLat());
                String url = MapUrls.baiduPathUrl(size, size, markers.toString());
                ImageLoader.getInstance().displayImage(url, mapView, TopicListAdapter.defaultImageOptions);
            } else if (localWorkout.getStartLat() > 0.0D && localWorkout.getStartLon() > 0.0D) {
                String url = MapUrls.baiduMarkerUrl(size, size, localWorkout.getStartLon() + "," + localWorkout.getStartLat());
                ImageLoader.getInstance().displayImage(url, mapView, TopicListAdapter.defaultImageOptions);
            } else {
                mapView.setBackgroundResource(R.color.world_sea);
            }
            TextView localTextView1 = (TextView) localView.findViewById(R.id.routeName);
            SportType localActivityType = new SportType(localWorkout.status);
            // The sport name is followed directly, with no separator, by resultDistance formatted
            // as yyyy/MM/dd k:mm.
            localTextView1.setText(new StringBuffer("").append(this.owner.context.getResources().getString(localActivityType.getNameResId())).append(DateFormat.format("yyyy/MM/dd k:mm", localWorkout.resultDistance)).toString());
            ((ImageView) localView.findViewById(R.id.routeSportIcon)).setImageDrawable(SportType.createIcon(localWorkout.status, R.color.EndoGreen));
            StringBuffer localStringBuffer2 = new StringBuffer("");
            // Every part of the description starts with " | ".
            if (localWorkout.totalDistance > 0.0F) {
                localStringBuffer2.append(" | ");
                localStringBuffer2.append(this.owner.units.formatValue(localWorkout.totalDistance));
                localStringBuffer2.append(this.owner.units.getShortLabel(this.owner.context));
            } else {
                // No stored total, so the straight line from start to end is used. Example: 2500
                // from distanceBetween becomes 2.5 before formatting.
                Location loc1 = new Location("track.java");
                loc1.setLatitude(localWorkout.getStartLat());
                loc1.setLongitude(localWorkout.getStartLon());
                Location loc2 = new Location("track.java");
                loc2.setLatitude(localWorkout.getEndLat());
                loc2.setLongitude(localWorkout.getEndLon());
                double localDouble = GeoDistance.distanceBetween(loc1, loc2);
                localStringBuffer2.append(" | ");
                localStringBuffer2.append(this.owner.units.formatValue((float) localDouble / 1000.0F));
                localStringBuffer2.append(this.owner.units.getShortLabel(this.owner.context));
            }
            localStringBuffer2.append(" | ").append(DurationFormatter.formatDuration(localWorkout.elapsedTime));
            ((TextView) localView.findViewById(R.id.routeDescription)).setText(localStringBuffer2.toString());
            ImageView imageView1 = (ImageView) localView.findViewById(R.id.routeTrophyIcon);
            TextView championText = (TextView) localView.findViewById(R.id.routeChampionText);
            // Every row shows the status icon. Active workouts show the pending-upload state.
            // Otherwise workoutType 4 shows the public icon and any other type the private one.
            if (localWorkout.isActive()) {
                imageView1.setVisibility(0);
                imageView1.setImageResource(R.drawable.msg_state_failed);
                championText.setText("待上传(点右边菜单上传)");
            } else {
                imageView1.setVisibility(0);
                if (localWorkout.workoutType == 4) {
                    imageView1.setImageResource(R.drawable.status_enable);
                    championText.setText("已公开");
                } else {
                    imageView1.setImageResource(R.drawable.status_disable);
                    championText.setText("未公开");
                }
            }
            ImageView greenLikeIcon = (ImageView) localView.findViewById(R.id.greenLikeIcon);
            TextView ratingText = (TextView) localView.findViewById(R.id.ratingText);
            // The like icon and count appear only for a positive likeCount.
            if (localWorkout.getInt("likeCount") > 0) {
                greenLikeIcon.setVisibility(0);
                ratingText.setVisibility(0);
                ratingText.setText(new StringBuilder(String.valueOf(localWorkout.getInt("likeCount"))).toString());
            } else {
                greenLikeIcon.setVisibility(8);
                ratingText.setVisibility(8);
            }
            TextView localTextView7 = (TextView) localView.findViewById(R.id.presenterCreator);
            localTextView7.setVisibility(8);
            View lcpView = localView.findViewById(R.id.lcpViewId);
            localTextView7.setVisibility(8);
            // The like/comment bar stays hidden but is still filled below.
            lcpView.setVisibility(8);
            View localViewGroup1 = lcpView.findViewById(R.id.FeedCount);
            TextView localTextView2 = (TextView) localViewGroup1.findViewById(R.id.Text);
            localTextView2.setBackgroundResource(R.drawable.lcpbar_peptalk_count);
            localTextView2.setText(String.valueOf(localWorkout.getInt("likeCount")));
            View localViewGroup2 = lcpView.findViewById(R.id.CommentCount);
            TextView localTextView3 = (TextView) localViewGroup2.findViewById(R.id.Text);
            localTextView3.setBackgroundResource(R.drawable.lcpbar_comment_count);
            localTextView3.setText(String.valueOf(localWorkout.getInt("commentCount")));
            localView.findViewById(R.id.ImageDbMoreTriangle).setVisibility(8);
        }
        return localView;
    }

    /**
     * 0 for positions past the end of groups and for groups not loaded yet.
     */
    public final int getChildrenCount(int paramInt) {
        int i = 0;
        if (paramInt < this.owner.groups.size()) {
            String localObject = (String) ((Map) this.owner.groups.get(paramInt)).get("name");
            if (this.owner.childrenByGroup.containsKey(localObject)) {
                List localList = (List) this.owner.childrenByGroup.get(localObject);
                i = localList.size();
            }
        }
        return i;
    }

    public final Object getGroup(int paramInt) {
        return this.owner.groups.get(paramInt);
    }

    public final int getGroupCount() {
        return this.owner.groups.size();
    }

    public final long getGroupId(int paramInt) {
        return paramInt;
    }

    public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null)
            paramView = this.owner.inflater.inflate(R.layout.list_group_view, null);
        Map localIComuser = (Map) this.owner.groups.get(paramInt);
        TextView localTextView1 = (TextView) paramView.findViewById(R.id.group_name);
        localTextView1.setText((CharSequence) localIComuser.get("name"));
        ImageView localImageView = (ImageView) paramView.findViewById(R.id.group_indicator);
        TextView localTextView2 = (TextView) paramView.findViewById(R.id.online_count);
        localTextView2.setText((CharSequence) localIComuser.get("count"));
        if (paramBoolean)
            localImageView.setImageResource(R.drawable.indicator_expanded);
        else
            localImageView.setImageResource(R.drawable.indicator_unexpanded);
        ProgressBar localProgressBar = (ProgressBar) paramView.findViewById(R.id.load_status);
        // While a group is loading, its spinner replaces the count.
        if ((localIComuser.containsKey("loading")) && (((String) localIComuser.get("loading")).equals("true"))) {
            localProgressBar.setVisibility(0);
            localTextView2.setVisibility(8);
        } else {
            localProgressBar.setVisibility(8);
            localTextView2.setVisibility(0);
        }
        return paramView;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int paramInt1, int paramInt2) {
        return true;
    }
}
