/*
 * Opens ImageGalleryActivity at the tapped image of a feed's media grid. It passes the whole media
 * list as parcelables and the tapped position.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.evtabex.bicycle.service.Feed;

import java.util.ArrayList;

/**
 * 图片点击事件监听器
 * 
 * 
 */
final class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FeedListAdapter adapter;
    private final Feed feed;

    ImageItemClickListener(FeedListAdapter feedListAdapter, Feed feed2) {
        adapter = feedListAdapter;
        feed = feed2;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(adapter.activity, ImageGalleryActivity.class);
        // feed.medias must be an ArrayList at runtime for this cast to succeed.
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList<? extends Parcelable>) feed.medias);
        intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", i);
        adapter.activity.startActivity(intent);
    }
}
