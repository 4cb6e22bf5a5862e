/*
 * Inserts an emoji into FeedDetail's comment box. The clicked view's tag is the emoji key, and
 * SmileyParser's output for it goes in at the cursor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

/**
 * Inserts tapped emoji keys into comment.
 */
final class EmojiInsertListener implements View.OnClickListener {
    final FeedDetail feedDetail;

    EmojiInsertListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void onClick(View view) {
        // toString is called before the type check, so every view using this listener needs a
        // non-null tag.
        String key = view.getTag().toString();
        if (view.getTag() instanceof String) {
            // getSelectionStart gives the cursor or the start of the current selection, and the
            // text is inserted there without replacing the selection.
            int cursor = this.feedDetail.inputText.getSelectionStart();
            this.feedDetail.inputText.getText().insert(cursor, SmileyParser.getInstance(this.feedDetail).parse(key));
        }
    }
}
