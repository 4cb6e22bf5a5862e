/*
 * Default photo-grid handler: a tap flips the tapped photo's selected flag and mark, and onCreate
 * replaces it when the action names single or multiple pick.
 */
package com.evtabex.imgpick;

import android.view.View;
import android.widget.AdapterView;

final class PhotoClickListener implements AdapterView.OnItemClickListener
{

    PhotoClickListener(CustomGalleryActivity customGalleryActivity)
    {
        activity = customGalleryActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.photoAdapter.toggleSelection(view, position);
    }

    final CustomGalleryActivity activity;
}
