package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

import java.util.ArrayList;

final class TopicImageClickListener
        implements AdapterView.OnItemClickListener {
    TopicImageClickListener(GroupShopTopicAdapter owner, Topic paramTopic) {
        this.owner = owner;
        this.topic = paramTopic;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The tapped grid position becomes the start index into topic.medias. medias must be an
        // ArrayList, or the cast throws.
        Intent localIntent = new Intent(this.owner.owner, ImageGalleryActivity.class);
        localIntent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList) this.topic.medias);
        localIntent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", paramInt);
        this.owner.owner.startActivity(localIntent);
    }

    final GroupShopTopicAdapter owner;
    private final Topic topic;
}
