package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.DateTextUtils;

import java.util.List;

/**
 * Builds one row per Topic in activity.schedules: a title, two people counts, a date range with
 * optional trip distance, a description, a static map image and up to three photo thumbnails.
 * Counts and items are read live from the activity's list, so changes there need
 * notifyDataSetChanged. Each visible part is shown or hidden per row, so a recycled row never
 * keeps a previous schedule's map, distance or photos.
 */
final class ScheduleListAdapter extends BaseAdapter {

    final ManualScheduleListActivity activity;

    ScheduleListAdapter(ManualScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.schedules.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.schedules.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled view is reused only if it holds layout_travel_plan_content; any other layout
    	// is replaced by a fresh listitem_travel_plan inflated with no parent.
    	if (convertView == null || convertView.findViewById(R.id.layout_travel_plan_content)==null) {
            convertView = activity.inflater.inflate(R.layout.listitem_travel_plan, null);
        }

    	final Topic schedule = activity.schedules.get(position);
    	
		View dayIconView = convertView.findViewById(R.id.day_icon);

		View sportIconView = convertView.findViewById(R.id.sportIcon);
		
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(schedule
				.getCountry());
		((TextView) convertView.findViewById(R.id.tvCommentCount))
				.setText(String.valueOf(schedule.maxPeople));
		((TextView) convertView.findViewById(R.id.tvPraiseCount))
				.setText(String.valueOf(schedule.minPeople));

		// 日期
		TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		StringBuffer strTime = new StringBuffer();
		long now = System.currentTimeMillis();
		long st = Long.parseLong(schedule.getStartTime());

		// Start and end times are parsed as epoch milliseconds and joined as "yyyy-MM-dd ~
		// yyyy-MM-dd"; a non-numeric time string makes parseLong throw.
		strTime.append( android.text.format.DateFormat.format("yyyy-MM-dd", Long.parseLong(schedule.getStartTime())))
		.append(" ~ ")
		.append(android.text.format.DateFormat.format("yyyy-MM-dd", Long.parseLong(schedule.getEndTime())));
		
		// The distance part and its container appear only for a positive distance; zero or
		// negative hides layout_location_ll.
		if (schedule.distance>0){
			convertView.findViewById(R.id.layout_location_ll).setVisibility(View.VISIBLE);
			View distanceView = convertView.findViewById(R.id.eventprofile_tv_distance);
			strTime.append("  ").append( "行程:" );
			// The cast applies to distance before dividing, so this is float division: 12500 gives
			// 12.5, not 12, before formatting and the unit label.
			strTime.append(UnitSystem.createDefault().formatDistance((float) schedule.distance / 1000))
					.append(UnitSystem.createDefault().getDistanceUnit(activity));
		} else {
			convertView.findViewById(R.id.layout_location_ll).setVisibility(View.GONE);
		}
		
		tvTime.setText(strTime.toString());

        TextView descriptionView = (TextView) convertView.findViewById(R.id.tvDesc);
        // A literal "null" string counts as missing, so the text falls back from zip code to
        // country and then to "...".
        if (schedule.getZipCode()!=null&&!schedule.getZipCode().equals("null")) {
        	descriptionView.setText(schedule.getZipCode());
		} else if (schedule.getCountry()!=null&&!schedule.getCountry().equals("null")) {
        	descriptionView.setText(schedule.getCountry());
		}else{
        	descriptionView.setText("...");
        }
        ImageView mapimg = (ImageView)convertView.findViewById(R.id.mapimg);
    	// The row's Topic is stored on the map image so code given only that view can recover it.
    	mapimg.setTag(schedule);
    	
    	// The map spans screen width minus 80dp and is 90dp high; if 80dp is 240px, a 1080px
    	// screen gives 840px wide.
    	int width = GraphUiHelper.getScreenWidth(activity) - GraphUiHelper.dpToPx(activity, 80);
		int height = GraphUiHelper.dpToPx(activity,90);
		String url = null; 
		// Stored paths are used when present; otherwise a two-point
		// "startLon,startLat;endLon,endLat" path is built from the start and end coordinates.
		if(schedule.getPaths()!=null){
			url = MapUrls.baiduPathUrl(width, height, schedule.getPaths());
		}else {
			StringBuffer sb = new StringBuffer();
			sb.append(schedule.getLongitude()).append(",").append(schedule.getLatitude());
			sb.append(";");
			sb.append(schedule.getEndLongitude()).append(",").append(schedule.getEndLatitude());;
			url = MapUrls.baiduPathUrl(width, height, sb.toString());
		}
		// The map image is hidden when baiduPathUrl returns null.
		if (url!=null) {
			mapimg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, mapimg , TopicListAdapter.defaultImageOptions);
		}else{
			mapimg.setVisibility(View.GONE);
		}
        
        ImageView pifImgv[] = new ImageView[3];
        pifImgv[0] = (ImageView) convertView.findViewById(R.id.pic_left);
        pifImgv[1] = (ImageView) convertView.findViewById(R.id.pic_middle);
        pifImgv[2] = (ImageView) convertView.findViewById(R.id.pic_right);
        
        List<Media> imgs = schedule.getPhotos();
        // Each thumbnail side is a third of the map width, rounded down by integer division: 840
        // gives 280.
        int imgWith = (GraphUiHelper.getScreenWidth(activity) - GraphUiHelper.dpToPx(activity, 80)) / 3;
        // Only the first three photos are shown, and the whole pics container is hidden when there
        // are none; getPhotos must not return null.
        if (imgs.size() > 0) {
        	convertView.findViewById(R.id.pics).setVisibility(View.VISIBLE);
        	
        	Media img = imgs.get(0);
			pifImgv[0].setVisibility(View.VISIBLE);

            String path = img.getSource();
            // A photo with no source falls back to its id; a digits-only path is read as a media
            // id and becomes a feed URL, so id 42 at side 280 ends in
            // "media.do?id=42&size=280x280". Any other path is loaded as given.
            if (path == null) {
                path = String.valueOf(img.getId());
            }
            if (DateTextUtils.isDigitsOnly(path)) {
                String suffix = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", path);
                int thumbWidth = imgWith;
                int thumbHeight = imgWith;
                path = suffix + String.format("&size=%sx%s", thumbWidth, thumbHeight);
            }
            ImageLoader.getInstance().displayImage(path, pifImgv[0], TopicListAdapter.defaultImageOptions);
		}else{
			pifImgv[0].setVisibility(View.GONE);
			convertView.findViewById(R.id.pics).setVisibility(View.GONE);//没有图片时，不显示图片控件
		}
        
        // The second slot loads the same way when at least two photos exist and is hidden
        // otherwise.
        if (imgs.size() >= 2) {
        	Media img = imgs.get(1);
			pifImgv[1].setVisibility(View.VISIBLE);

            String path = img.getSource();
            if (path == null) {
                path = String.valueOf(img.getId());
            }
            if (DateTextUtils.isDigitsOnly(path)) {
                String suffix = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", path);
                int thumbWidth = imgWith;
                int thumbHeight = imgWith;
                path = suffix + String.format("&size=%sx%s", thumbWidth, thumbHeight);
            }
            ImageLoader.getInstance().displayImage(path, pifImgv[1], TopicListAdapter.defaultImageOptions);
		}else {
			pifImgv[1].setVisibility(View.GONE);
		}
        
        // The third slot needs at least three photos and is hidden otherwise.
        if (imgs.size() >= 3) {
        	Media img = imgs.get(2);
			pifImgv[2].setVisibility(View.VISIBLE);

            String path = img.getSource();
            if (path == null) {
                path = String.valueOf(img.getId());
            }
            if (DateTextUtils.isDigitsOnly(path)) {
                String suffix = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", path);
                int thumbWidth = imgWith;
                int thumbHeight = imgWith;
                path = suffix + String.format("&size=%sx%s", thumbWidth, thumbHeight);
            }
            ImageLoader.getInstance().displayImage(path, pifImgv[2], TopicListAdapter.defaultImageOptions);
        }else{
			pifImgv[2].setVisibility(View.GONE);
		}

        return convertView;
    }
}
