/*
 * Callback that receives a Feed and toggles the comment bar for it. If the bar is hidden, it shows
 * the bar, focuses the input and opens the soft keyboard. Otherwise it hides the bar. onFinished
 * stops the list's refresh.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.service.Feed;

final class FeedListCommentBarCallback extends NoOpListener {
    final FeedListActivity feedList;

    private FeedListCommentBarCallback(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    /**
     * The byte parameter is ignored; it only selects this constructor, which delegates to the
     * private one.
     */
    FeedListCommentBarCallback(FeedListActivity feedList, byte unused) {
        this(feedList);
    }

    @Override
    public final void onFinished() {
        this.feedList.stopRefreshing();
    }

    @Override
    public final void onResult(Object result) {
        // The feed is stored before the bar is toggled, even when the bar is then hidden.
        this.feedList.feed = (Feed) result;
        // 8 is View.GONE and 0 is View.VISIBLE; with a null commentBar, only the feed is stored.
        if (this.feedList.commentBar != null && this.feedList.commentBar.getVisibility() == 8) {
            this.feedList.commentBar.setVisibility(0);

            InputMethodManager imm = (InputMethodManager) FeedListActivity.contextOf(this.feedList).getSystemService(Context.INPUT_METHOD_SERVICE);

            // The input has to gain focus first, or showSoftInput has no target to attach the
            // keyboard to.
            this.feedList.commentInput.requestFocus();
            imm.showSoftInput(this.feedList.commentInput, 0);
        } else if (this.feedList.commentBar != null) {
            this.feedList.commentBar.setVisibility(8);
        }
    }
}
