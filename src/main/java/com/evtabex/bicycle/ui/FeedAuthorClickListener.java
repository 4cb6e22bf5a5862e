/*
 * Opens the Profile activity for the author of the tapped feed: the Feed comes from the clicked
 * view's tag, and the author's parsed username is passed as the "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.utils.JidUtils;

final class FeedAuthorClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;

    FeedAuthorClickListener (FeedListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        Feed feed = (Feed) view.getTag();

        Intent intent = new Intent(adapter.activity, Profile.class);
        intent.putExtra("jid", JidUtils.parseJidUsername(feed.getAuthor()));
        adapter.activity.startActivity(intent);
    }
}
