/*
 * Shows each entry of a TopicList as a route_itemview row built from a RouteSummary. getView reads
 * the name, sport icon, distance, best time, thumbnail, favorite star, like percentage and credit
 * line from the summary, and blanks or hides the parts that have no data.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.MapUrls;

public final class RouteListAdapter extends BaseAdapter
{

	Context context;
	LayoutInflater inflater;
	TopicList routes;

	public RouteListAdapter(Context context1, TopicList topicList)
	{
		context = null;
		inflater = null;
		routes = null;
		context = context1;
		inflater = (LayoutInflater)context1.getSystemService("layout_inflater");
		routes = topicList;
	}

	public final int getCount()
	{
		return routes.size();
	}

	public final Object getItem(int i)
	{
		return routes.getItem(i);
	}

	public final long getItemId(int i)
	{
		// The position doubles as the item id.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1 = view;
		// Any non-null recycled view is reused as it is, so every field below is set again on each
		// call.
		if (view1 == null)
			view1 = inflater.inflate(R.layout.route_itemview, null);
		RouteSummary mTopic = (RouteSummary)routes.getItem(i);
		((TextView)view1.findViewById(R.id.routeName)).setText(mTopic.getSummary(context));
		((ImageView)view1.findViewById(R.id.routeSportIcon)).setImageDrawable(SportType.createIcon(mTopic.getSportType(), R.color.DarkBlack));
		((TextView)view1.findViewById(R.id.routeDescription)).setText(mTopic.describeDistance(context));
		
		TextView champText = (TextView)view1.findViewById(R.id.routeChampionText);
		ImageView trophy = (ImageView)view1.findViewById(R.id.routeTrophyIcon);
		// Time and trophy appear only for a positive duration; otherwise the text is cleared and a
		// transparent drawable takes the trophy's place.
		if (mTopic.getTimeMillis()>0)
		{
			champText.setText(mTopic.getFormattedTime(context));
			trophy.setImageResource(R.drawable.route_trophy);
		}
		else
		{
			champText.setText("");
			trophy.setImageResource(R.drawable.transparent);
		}
		ImageView routeImage = (ImageView)view1.findViewById(R.id.RouteItemImage);
		ImageLoader imageLoader = ImageLoader.getInstance();
		String imgurl = null;
		mTopic.getIdText();
		// A square thumbnail URL at thumbnailSize is built only when the source id is -1 and
		// getThumbnail is non-empty; in every other case the default route icon is shown.
		if (mTopic.getSourceId() == -1L && mTopic.getThumbnail() != null && mTopic.getThumbnail().length()>0){
			imgurl = MapUrls.baiduPathUrl((int)context.getResources().getDimension(R.dimen.thumbnailSize),
					(int)context.getResources().getDimension(R.dimen.thumbnailSize), mTopic.getThumbnail());
		}

		if (imgurl != null)
			imageLoader.displayImage(imgurl, routeImage, TopicListAdapter.defaultImageOptions);
		else{
			routeImage.setImageResource(R.drawable.motivation_icon_route);
		}
		ImageView favorite = (ImageView)view1.findViewById(R.id.FavoriteStar);
		
		if (mTopic.isFavorite())
			favorite.setVisibility(View.VISIBLE);
		else
			favorite.setVisibility(View.GONE);

		((TextView)view1.findViewById(R.id.ratingText)).setText(mTopic.getLikePercent());
		ImageView greenlike = (ImageView)view1.findViewById(R.id.greenLikeIcon);
		// The like icon shows once there is at least one vote of either kind, the same case in
		// which getLikePercent returns text.
		if (mTopic.getDislikeCount() + mTopic.getLikeCount() > 0)
			greenlike.setVisibility(View.VISIBLE);
		else
			greenlike.setVisibility(View.GONE);
		TextView presentText = (TextView)view1.findViewById(R.id.presenterCreator);
		presentText.setText(mTopic.getDescription(context));
		int j;
		// The credit text color depends on whether the summary has a non-empty title.
		if (mTopic.hasDescription())
			j = -16776961;
		else
			j = -16777216;
		presentText.setTextColor(j);

		return view1;
	}
}
