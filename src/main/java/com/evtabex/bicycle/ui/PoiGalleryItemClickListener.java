/*
 * Opens ImageGalleryActivity when a POI gallery image is tapped, passing the POI's whole media
 * list and the tapped index.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Media;

import java.util.ArrayList;

/**
 * Opens gallery view for tapped gallery image.
 */
final class PoiGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final FeedDetail feedDetail;

    PoiGalleryItemClickListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        Intent intent = new Intent(this.feedDetail, ImageGalleryActivity.class);
        // The cast requires poi.mediaList to be an ArrayList at runtime; any other List type
        // throws ClassCastException.
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList<Media>) this.feedDetail.poi.mediaList);
        // The position is passed unchanged and is expected to index mediaList directly.
        intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
        this.feedDetail.startActivity(intent);
    }
}
