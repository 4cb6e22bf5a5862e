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

/**
 * Binds shop topics into recycled rows; the avatar view's tag holds its topic.
 */
final class TopicListAdapter3 extends BaseAdapter {
    TopicListAdapter3(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    @Override
    public final int getCount() {
        return this.owner.topics.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.owner.topics.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) {
            paramView = View.inflate(this.owner, R.layout.listitem_flea_market, null);
        }
        Topic localTopic = (Topic) this.owner.topics.get(paramInt);
        AvatarImageView localAvatarImageView = (AvatarImageView) paramView.findViewById(R.id.feed_title_user_icon);
        localAvatarImageView.setTag(localTopic);
        if (localTopic.avatarId != null) {
            String str2 = localTopic.avatarId;
            // Ids without an http prefix become a media URL requesting a square of k by k pixels,
            // k being dpToPx of 37.
            if (!str2.toLowerCase().startsWith("http")) {
                int k = GraphUiHelper.dpToPx(this.owner, 37.0F);
                String str3 = HttpUtil.getFeedUrl();
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = str2;
                str2 = str3 + String.format("media.do?id=%s", arrayOfObject);
                Object[] arrayOfObject2 = new Object[2];
                arrayOfObject2[0] = Integer.valueOf(k);
                arrayOfObject2[1] = Integer.valueOf(k);
                str2 = str2 + String.format("&size=%sx%s", arrayOfObject2);
            }
            ImageLoader.getInstance().displayImage(str2, localAvatarImageView, Chat.avatarOptions);
        } else {
            localAvatarImageView.setImageResource(R.drawable.default_avatar);
        }
        ((TextView) paramView.findViewById(R.id.feed_title_nickname)).setText(localTopic.username);
        ((TextView) paramView.findViewById(R.id.feed_title_action)).setText(localTopic.getCountry());
        ((TextView) paramView.findViewById(R.id.price_num)).setText(String.valueOf(localTopic.getPrice()));
        ((TextView) paramView.findViewById(R.id.feed_content_title)).setText(localTopic.getCountry());
        TextView localTextView1 = (TextView) paramView.findViewById(R.id.feed_content_summary);
        // A null zip code or the literal text "null" hides the summary line.
        if ((localTopic.getZipCode() == null) || (localTopic.getZipCode().equals("null"))) {
            localTextView1.setVisibility(View.GONE);
        } else {
            localTextView1.setVisibility(View.VISIBLE);
            localTextView1.setText(localTopic.getZipCode());
        }
        if (localTopic.getImages() != null) {
            View localView = paramView.findViewById(R.id.feedMediaContainer);
            TextView localTextView2 = (TextView) paramView.
                    findViewById(R.id.feed_content_upload_desc);
            int i = this.owner.getContentWidth();
            localView.setVisibility(View.VISIBLE);
            localTextView2.setVisibility(View.VISIBLE);
            NoScrollGridView localNoScrollGridView = (NoScrollGridView) paramView.
                    findViewById(R.id.feed_image_grids);
            AvatarAdapter localAvatarAdapter = new AvatarAdapter(this.owner);
            localNoScrollGridView.setGravity(10);
            localNoScrollGridView.setHorizontalSpacing(5);
            localNoScrollGridView.setVerticalSpacing(5);
            localNoScrollGridView.setNumColumns(3);
            // Three columns share the list width minus both margins and 15, e.g. (720 - 30 - 30 -
            // 15) / 3 = 215. The cells are square.
            int j = (i - this.owner.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left) - this.owner.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right) - 15) / 3;
            localNoScrollGridView.setColumnWidth(j);
            localAvatarAdapter.itemWidth = j;
            localAvatarAdapter.itemHeight = j;
            // Images is a comma-separated list; each piece becomes one grid cell.
            localAvatarAdapter.addItems(localTopic.getImages().split(","));
            localNoScrollGridView.setAdapter(localAvatarAdapter);
            localNoScrollGridView.setOnItemClickListener(new TopicImageClickListener(this, localTopic));


        } else {
            paramView.findViewById(R.id.feedMediaContainer).setVisibility(View.GONE);
            paramView.findViewById(R.id.feed_content_upload_desc).setVisibility(View.GONE);
            ((NoScrollGridView) paramView.findViewById(R.id.feed_image_grids)).setAdapter(null);
        }
        TextView localTextView3 = (TextView) paramView.findViewById(R.id.feed_title_lbs);
        StringBuffer localStringBuffer = new StringBuffer();
        if (localTopic.getSourceKey() != null) {
            localStringBuffer.append(localTopic.getSourceKey());
        }
        // elevation is shown as a distance divided by 1000, e.g. 2500 becomes 2.5, followed by the
        // default unit's short label.
        if (localTopic.elevation > 0.0D) {
            localStringBuffer.append("  距离 ");
            localStringBuffer.append(UnitSystem.createDefault().formatValue((float) localTopic.elevation / 1000.0F));
            localStringBuffer.append(UnitSystem.createDefault().getShortLabel(this.owner));
        }
        localTextView3.setText(localStringBuffer.toString());
        // getRegion must hold decimal epoch milliseconds, or Long.valueOf throws. The age shown is
        // now minus that time.
        long l = Long.valueOf(localTopic.getRegion()).longValue();
        ((TextView) paramView.findViewById(R.id.feed_title_time)).setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - l));
        // The view-count row shows only for counts above 0 and is hidden otherwise, since rows are
        // reused.
        if (localTopic.getVisitorCount() > 0) {
            paramView.findViewById(R.id.layout_commentcount_ll).setVisibility(View.VISIBLE);
            ((TextView) paramView.findViewById(R.id.eventlist_tv_commentcount)).setText("浏览" + localTopic.getVisitorCount() + "次");
        } else {
            paramView.findViewById(R.id.layout_commentcount_ll).setVisibility(View.GONE);
        }
        return paramView;
    }

    final GroupShop owner;
}
