/*
 * Opens ImageGalleryActivity when an image in a feed row's media grid is tapped, passing the
 * workout's whole lapList and the tapped position.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;

final class MediaItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final FeedItemAdapter adapter;
    private final Workout workout;

    MediaItemClickListener(FeedItemAdapter feeditemadapter, Workout feeditem)
    {
        adapter = feeditemadapter;
        workout = feeditem;
    }

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
		Intent intent1 = new Intent(adapter.feedFragment.getActivity(), com.evtabex.bicycle.ui.ImageGalleryActivity.class);
		// lapList is cast to ArrayList for the parcelable extra, so it must be an ArrayList of
		// Parcelable items or the click throws.
		intent1.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList) workout.lapList);
		intent1.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", i);
		adapter.feedFragment.startActivity(intent1);
    }
}
