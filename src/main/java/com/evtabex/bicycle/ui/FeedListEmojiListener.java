/*
 * Inserts an emoji into FeedListActivity's comment input. The clicked view's tag is the emoji key,
 * and SmileyParser's output is placed at the cursor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

/**
 * Inserts tapped emoji keys into comments.
 */
final class FeedListEmojiListener implements View.OnClickListener {
    final FeedListActivity feedList;

    FeedListEmojiListener(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    public final void onClick(View view) {
        // toString runs before the type check, so every view using this listener needs a non-null
        // tag.
        String key = view.getTag().toString();
        if (view.getTag() instanceof String) {
            // Inserted at the selection start, so a selection is not replaced.
            int cursor = this.feedList.commentInput.getSelectionStart();
            this.feedList.commentInput.getText().insert(cursor, SmileyParser.getInstance(FeedListActivity.contextOf(this.feedList)).parse(key));
        }
    }
}
