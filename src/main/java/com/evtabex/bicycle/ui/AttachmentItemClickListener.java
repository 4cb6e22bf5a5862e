/*
 * Handles a tap on one of the feed's attachment images by opening ImageGalleryActivity with the
 * feed's whole media list and the tapped index, so the gallery can start at that image.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Media;

import java.util.ArrayList;

/**
 * Opens gallery view for tapped attachment image.
 */
final class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
    final FeedDetail feedDetail;

    AttachmentItemClickListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        Intent intent = new Intent(this.feedDetail, ImageGalleryActivity.class);
        // The cast requires feed.medias to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList<Media>) this.feedDetail.feed.medias);
        // The adapter position is passed unchanged, so it must line up with indexes in the media
        // list.
        intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
        this.feedDetail.startActivity(intent);
    }
}
