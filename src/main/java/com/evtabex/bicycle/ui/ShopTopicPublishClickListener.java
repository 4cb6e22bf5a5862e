/*
 * Opens PublisherTopic to post a shop topic. It passes type 9, the type LoadShopDataTask queries,
 * and the shop topic's create time as rid.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class ShopTopicPublishClickListener
        implements View.OnClickListener {
    ShopTopicPublishClickListener(GroupShop owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View paramView) {
        Intent intent = new Intent(this.owner, PublisherTopic.class);
        intent.putExtra("type", 9);
        intent.putExtra("rid", this.owner.topic.getCreateTime());
        this.owner.startActivity(intent);
    }

    final GroupShop owner;
}
