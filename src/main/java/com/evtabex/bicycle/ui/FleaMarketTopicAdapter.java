/*
 * Adapter that renders FleaMarket.topics as flea-market rows: avatar, nickname, price, title, an
 * optional summary, an image grid, location and distance, posting time and view count. Image taps
 * open the gallery through a TopicMediaClickListener bound to the row's topic.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.UnitSystem;

final class FleaMarketTopicAdapter extends BaseAdapter {
	final FleaMarket market;

	FleaMarketTopicAdapter(FleaMarket market) {
		this.market = market;
	}

	public final int getCount() {
		return this.market.topics.size();
	}

	public final Object getItem(int position) {
		return this.market.topics.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup group) {
		// Only a null convertView inflates a new row. A recycled row keeps what the previous topic
		// set, so each optional view below is explicitly shown or hidden.
		if (convertView == null) {
			int layoutId = R.layout.listitem_flea_market;
			convertView = View.inflate(market, layoutId, null);
		}

		Topic topic = (Topic) market.topics.get(position);
		AvatarImageView iconView = (AvatarImageView) convertView.findViewById(R.id.feed_title_user_icon);
		iconView.setTag(topic);
		if (topic.avatarId != null) {
			String avatarUrl = topic.avatarId;
			// Avatar ids that do not start with "http", in any letter case, become a media.do
			// request on HttpUtil.getFeedUrl with a square size. If dpToPx returns 111, the URL
			// ends with "&size=111x111".
			if (!avatarUrl.toLowerCase().startsWith("http")) {
				int imageSize = GraphUiHelper.dpToPx(market, 37.0F);
				String mediaPath = String.format("media.do?id=%s", new Object[]{avatarUrl});
				String baseUrl = HttpUtil.getFeedUrl();
				String url = baseUrl + mediaPath;
				String dimension = String.format("&size=%sx%s", new Object[]{Integer.valueOf(imageSize), Integer.valueOf(imageSize)});
				avatarUrl = url + dimension;
			}

			ImageLoader singleton = ImageLoader.getInstance();
			// The display options are shared from Chat.avatarOptions. A null avatarId shows the
			// default_avatar drawable.
			DisplayImageOptions options = Chat.avatarOptions;
			singleton.displayImage(avatarUrl, iconView, options);
		} else {
			iconView.setImageResource(R.drawable.default_avatar);
		}

		TextView nicknameView = (TextView) convertView.findViewById(R.id.feed_title_nickname);
		nicknameView.setText(topic.username);
		TextView actionView = (TextView) convertView.findViewById(R.id.feed_title_action);
		// The topic's getCountry text fills both the action view and the content title view.
		actionView.setText(topic.getCountry());
		TextView priceView = (TextView) convertView.findViewById(R.id.price_num);
		// The price is truncated to int before display, so 199.9 shows as "199".
		int priceNum = (int) topic.getPrice();
		String priceStr = String.valueOf(priceNum);
		priceView.setText(priceStr);
		TextView contentTitle = (TextView) convertView.findViewById(R.id.feed_content_title);
		contentTitle.setText(topic.getCountry());
		TextView contentBody = (TextView) convertView.findViewById(R.id.feed_content_summary);
		// The literal string "null" is treated like a missing value and hides the summary.
		if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
			contentBody.setVisibility(View.VISIBLE);
			contentBody.setText(topic.getZipCode());
		} else {
			contentBody.setVisibility(View.GONE);
		}

		if (topic.getImages() != null) {
			View mediaLayout = convertView.findViewById(R.id.feedMediaContainer);
			TextView uploadDesc = (TextView) convertView.findViewById(R.id.feed_content_upload_desc);
			// The grid width starts from FleaMarket.getPopupWidth.
			int dim = FleaMarket.getPopupWidth(market);
			mediaLayout.setVisibility(View.VISIBLE);
			uploadDesc.setVisibility(View.VISIBLE);
			NoScrollGridView mediaView = (NoScrollGridView) convertView.findViewById(R.id.feed_image_grids);
			AvatarAdapter adapter = new AvatarAdapter(market);
			mediaView.setGravity(10);
			mediaView.setHorizontalSpacing(5);
			mediaView.setVerticalSpacing(5);
			int leftMargin = market.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left);
			int gridWidth = market.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right) + 15;
			// Takes FleaMarket.getPopupWidth and subtracts both margins plus 15. For example,
			// 1080 - 40 - (40 + 15) = 985, which gives 328-pixel cells after integer division.
			int realWidth = dim - leftMargin - gridWidth;
			mediaView.setNumColumns(3);
			// There are three columns, and each cell is square: the width is used as the height
			// too.
			int itemWidth = realWidth / 3;
			mediaView.setColumnWidth(itemWidth);
			adapter.itemWidth = itemWidth;
			adapter.itemHeight = itemWidth;
			String images = topic.getImages();
			// getImages holds comma-separated ids, one grid cell each, so "a,b,c" gives three
			// cells. An empty string still gives one entry.
			String[] imageIds = images.split(",");
			adapter.addItems(imageIds);
			mediaView.setAdapter(adapter);
			// A new grid adapter and click listener are created on every bind, so a recycled row
			// never points at the previous topic.
			TopicMediaClickListener listener = new TopicMediaClickListener(this, topic);
			mediaView.setOnItemClickListener(listener);
		} else {
			convertView.findViewById(R.id.feedMediaContainer).setVisibility(View.GONE);
			convertView.findViewById(R.id.feed_content_upload_desc).setVisibility(View.GONE);
			((NoScrollGridView) convertView.findViewById(R.id.feed_image_grids)).setAdapter(null);
		}

		TextView txtView1 = (TextView) convertView.findViewById(R.id.feed_title_lbs);
		// The location line is the source key, if any, followed by a distance segment.
		StringBuffer locationText = new StringBuffer();
		if (topic.getSourceKey() != null) {
			String sourceKey = topic.getSourceKey();
			locationText.append(sourceKey);
		}

		double elevation = topic.elevation;
		double elevationLimited = 0.0D;
		// A positive elevation value is divided by 1000 and shown as a distance: 2500 becomes 2.5
		// with the short unit label. Zero or less adds nothing.
		if (elevation > elevationLimited) {
			UnitSystem system = UnitSystem.createDefault();
			float distanceKm = (float) topic.elevation / 1000.0F;
			String distStr = system.formatValue(distanceKm);
			locationText.append("  距离 ").append(distStr);
			UnitSystem system2 = UnitSystem.createDefault();
			FleaMarket market = this.market;
			String shortLabel = system2.getShortLabel(market);
			locationText.append(shortLabel);
		}

		String locationStr = locationText.toString();
		txtView1.setText(locationStr);
		TextView txtView2 = (TextView) convertView.findViewById(R.id.feed_title_time);
		long now = System.currentTimeMillis();
		// getRegion is parsed as a millisecond timestamp and subtracted from the current time. A
		// non-numeric value makes Long.valueOf throw.
		long createdAt = Long.valueOf(topic.getRegion());
		long elapsed = now - createdAt;
		String formatedTime = DateTextUtils.formatTimeAgo(elapsed);
		txtView2.setText(formatedTime);
		// A count of zero or less hides the view-count block. Otherwise, a count of 12 shows as
		// "浏览12次".
		if (topic.getVisitorCount() > 0) {
			View layoutView = convertView.findViewById(R.id.layout_commentcount_ll);
			layoutView.setVisibility(View.VISIBLE);
			TextView visitorTxtView = (TextView) convertView.findViewById(R.id.eventlist_tv_commentcount);
			StringBuilder countBuilder = (new StringBuilder("浏览")).append(topic.getVisitorCount());
			String suffix = "次";
			String countStr = countBuilder.append(suffix).toString();
			visitorTxtView.setText(countStr);
		} else {
			View layoutView = convertView.findViewById(R.id.layout_commentcount_ll);
			layoutView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
