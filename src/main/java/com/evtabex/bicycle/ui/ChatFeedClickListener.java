/*
 * Opens the detail screen for a feed entry in the chat. With a positive id, it opens a workout or
 * topic detail through GraphUiHelper when the type matches; otherwise it opens FeedDetail for
 * feedId.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ChatFeedClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    private final long id;
    private final String type;
    private final long feedId;

    ChatFeedClickListener(ChatMessageAdapter adapter, long id,
                           String type, long feedId) {
        this.adapter = adapter;
        this.id = id;
        this.type = type;
        this.feedId = feedId;

    }

    @Override
    public void onClick(View view) {
        // Every other case falls through to the feed detail, including a zero id or an unmatched
        // type. feedId must therefore be set whenever id and type do not select a workout or
        // topic.
        if (id > 0 && type.equals("workout")) {
            //打开训练记录细节
            GraphUiHelper.openWorkoutDetail(adapter.chat, id);
        } else if (id > 0 && type.equals("topic")) {
            //打开话题细节
            GraphUiHelper.openTopicDetail(adapter.chat, id);
        } else {
            //打开feed细节
            Intent intent = new Intent(adapter.chat, FeedDetail.class);
            intent.putExtra("feedId", feedId);
            adapter.chat.startActivity(intent);
        }
    }
}
