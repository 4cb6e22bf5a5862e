package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class ShopTopicPublishClickListener
        implements View.OnClickListener {
    ShopTopicPublishClickListener(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    @Override
    public final void onClick(View paramView) {
        // Type 9 matches the topicType the shop list loads. rid carries the shop topic's create
        // time.
        Intent localIntent = new Intent(this.owner, PublisherTopic.class);
        localIntent.putExtra("type", 9);
        localIntent.putExtra("rid", this.owner.topic.getCreateTime());
        this.owner.startActivity(localIntent);
    }

    final GroupShop owner;
}
