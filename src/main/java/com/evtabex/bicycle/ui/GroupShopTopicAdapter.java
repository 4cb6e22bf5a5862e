/*
 * Binds GroupShop's topics list to listitem_flea_market rows. Each row shows the poster's avatar,
 * the topic's text fields, an optional three-column grid of images, a location-and-distance line,
 * an elapsed-time label and a visitor count. Views are reused when the list passes a convertView,
 * so each optional part is set to both visible and gone in its branches. That clears anything left
 * over from the topic the row showed before.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.UnitSystem;

final class GroupShopTopicAdapter extends BaseAdapter {
    GroupShopTopicAdapter(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    @Override
    public final int getCount() {
        // The count is read from owner.topics directly, which LoadShopDataTask fills before
        // calling notifyDataSetChanged.
        return this.owner.topics.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.topics.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.owner, R.layout.listitem_flea_market, null);
        }
        Topic topic = (Topic) this.owner.topics.get(position);
        AvatarImageView avatarView = (AvatarImageView) convertView.findViewById(R.id.feed_title_user_icon);
        // The avatar view carries its topic as its tag.
        avatarView.setTag(topic);
        if (topic.avatarId != null) {
            String avatarUrl = topic.avatarId;
            // Ids without an http prefix become a media URL requesting a square of avatarSize by avatarSize pixels,
            // avatarSize being dpToPx of 37.
            if (!avatarUrl.toLowerCase().startsWith("http")) {
                // The check above ignores case, so ids starting with http or https are used as
                // full URLs unchanged. Example: if dpToPx returns 74, an id abc becomes the feed
                // URL followed by media.do?id=abc&size=74x74.
                int avatarSize = GraphUiHelper.dpToPx(this.owner, 37.0F);
                String feedUrl = HttpUtil.getFeedUrl();
                avatarUrl = feedUrl + String.format("media.do?id=%s", avatarUrl);
                avatarUrl = avatarUrl + String.format("&size=%sx%s", avatarSize, avatarSize);
            }
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, Chat.avatarOptions);
        } else {
            // With no avatar id the default drawable is set, which also replaces any image from
            // the row's earlier topic.
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.feed_title_nickname)).setText(topic.username);
        ((TextView) convertView.findViewById(R.id.feed_title_action)).setText(topic.getCountry());
        ((TextView) convertView.findViewById(R.id.price_num)).setText(String.valueOf(topic.getPrice()));
        ((TextView) convertView.findViewById(R.id.feed_content_title)).setText(topic.getCountry());
        TextView summaryView = (TextView) convertView.findViewById(R.id.feed_content_summary);
        // The literal text "null" is treated the same as a missing zip code, and the summary is
        // hidden.
        if ((topic.getZipCode() == null) || (topic.getZipCode().equals("null"))) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(topic.getZipCode());
        }
        // getImages holds a comma-separated list that is split into grid cells below.
        if (topic.getImages() != null) {
            View mediaContainer = convertView.findViewById(R.id.feedMediaContainer);
            TextView uploadDescView = (TextView) convertView.
                    findViewById(R.id.feed_content_upload_desc);
            int contentWidth = this.owner.getContentWidth();
            mediaContainer.setVisibility(View.VISIBLE);
            uploadDescView.setVisibility(View.VISIBLE);
            NoScrollGridView imageGrid = (NoScrollGridView) convertView.
                    findViewById(R.id.feed_image_grids);
            // A new AvatarAdapter is built on every bind, so a recycled row never keeps the images
            // of its earlier topic.
            AvatarAdapter imageAdapter = new AvatarAdapter(this.owner);
            imageGrid.setGravity(10);
            imageGrid.setHorizontalSpacing(5);
            imageGrid.setVerticalSpacing(5);
            imageGrid.setNumColumns(3);
            // Cell width example: contentWidth 720 with both margins 30 gives (720 - 30 - 30 - 15)
            // / 3 = 215. Integer division drops any remainder.
            int cellWidth = (contentWidth - this.owner.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left) - this.owner.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right) - 15) / 3;
            imageGrid.setColumnWidth(cellWidth);
            // Height is set equal to width, so the thumbnails are square.
            imageAdapter.itemWidth = cellWidth;
            imageAdapter.itemHeight = cellWidth;
            imageAdapter.addItems(topic.getImages().split(","));
            imageGrid.setAdapter(imageAdapter);
            // The listener gets the topic so a tap can open that topic's images.
            imageGrid.setOnItemClickListener(new TopicImageClickListener(this, topic));


        } else {
            // Hiding the container and clearing the grid adapter stops a recycled row from showing
            // images of its earlier topic.
            convertView.findViewById(R.id.feedMediaContainer).setVisibility(View.GONE);
            convertView.findViewById(R.id.feed_content_upload_desc).setVisibility(View.GONE);
            ((NoScrollGridView) convertView.findViewById(R.id.feed_image_grids)).setAdapter(null);
        }
        TextView locationView = (TextView) convertView.findViewById(R.id.feed_title_lbs);
        StringBuffer locationText = new StringBuffer();
        if (topic.getSourceKey() != null) {
            locationText.append(topic.getSourceKey());
        }
        // A positive elevation is shown as a distance after dividing by 1000. For example, 2500 is
        // formatted as 2.5 followed by the unit system's short label.
        if (topic.elevation > 0.0D) {
            locationText.append("  距离 ");
            locationText.append(UnitSystem.createDefault().formatValue((float) topic.elevation / 1000.0F));
            locationText.append(UnitSystem.createDefault().getShortLabel(this.owner));
        }
        locationView.setText(locationText.toString());
        // getRegion must hold a millisecond timestamp written as digits. formatTimeAgo gets the
        // current time minus that timestamp.
        long postedTime = Long.valueOf(topic.getRegion()).longValue();
        ((TextView) convertView.findViewById(R.id.feed_title_time)).setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - postedTime));
        // The view count line shows only when there has been at least one visit, and is hidden
        // otherwise.
        if (topic.getVisitorCount() > 0) {
            convertView.findViewById(R.id.layout_commentcount_ll).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.eventlist_tv_commentcount)).setText("浏览" + topic.getVisitorCount() + "次");
        } else {
            convertView.findViewById(R.id.layout_commentcount_ll).setVisibility(View.GONE);
        }
        return convertView;
    }

    final GroupShop owner;
}
