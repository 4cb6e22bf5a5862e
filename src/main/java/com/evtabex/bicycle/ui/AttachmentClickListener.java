/*
 * Opens a detail screen for a chat attachment when its view is clicked. The type string picks the
 * screen, and the chat activity held by the adapter supplies the id and starts it. Topics go
 * through GraphUiHelper. Feeds and workouts start their own activities with the id as an extra.
 * Media opens the image gallery at position 0.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AttachmentClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private final long id;
    private final String type;

    AttachmentClickListener(ChatMessageAdapter adapter, long id,
                            String type) {
        this.adapter = adapter;
        this.id = id;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // An id of zero or below, or a type outside the four listed, leaves the click with no
        // effect.
        if (id > 0 && type.equals("topic")) {
            GraphUiHelper.openTopicDetail(adapter.chat, id);
        } else if (id > 0 && type.equals("feed")) {
            Intent intent = new Intent(adapter.chat, FeedDetail.class);
            intent.putExtra("feedId", id);
            adapter.chat.startActivity(intent);
        } else if (id > 0 && type.equals("workout")) {
            Intent intent = new Intent(adapter.chat, WorkoutDetail.class);
            intent.putExtra("workoutId", id);
            adapter.chat.startActivity(intent);
        } else if (id > 0 && type.equals("media")) {
            Intent intent = new Intent(adapter.chat, ImageGalleryActivity.class);
            // The gallery takes its image list as a string, so the single media id is passed in
            // text form.
            intent.putExtra("com.evtabex.bicycle.ui.IMAGES", String.valueOf(id));
            intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", 0);
            adapter.chat.startActivity(intent);
        }

    }
}
