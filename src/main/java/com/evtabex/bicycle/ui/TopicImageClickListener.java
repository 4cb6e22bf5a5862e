/*
 * Grid item click handler for one topic's images: it opens ImageGalleryActivity from the adapter's
 * owner, passing the topic's media list and the tapped position as intent extras.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

import java.util.ArrayList;

final class TopicImageClickListener
        implements AdapterView.OnItemClickListener {
    TopicImageClickListener(GroupShopTopicAdapter owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong) {
        // The tapped grid position becomes the start index into topic.medias. medias must be an
        // ArrayList, or the cast throws.
        Intent intent = new Intent(this.owner.owner, ImageGalleryActivity.class);
        // The extra keys are plain strings, so any code reading this intent must use exactly the
        // same names.
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList) this.topic.medias);
        intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
        // owner.owner serves as both the Intent's context and the caller of startActivity.
        this.owner.owner.startActivity(intent);
    }

    final GroupShopTopicAdapter owner;
    /**
     * Fixed per listener, so each grid opens only its own topic's images.
     */
    private final Topic topic;
}
