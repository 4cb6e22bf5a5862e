/*
 * Opens a folder: it loads the clicked bucket's photos, puts them into the photo adapter and
 * slides the flipper to the photo page.
 */
package com.evtabex.imgpick;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.utils.SlideAnimations;

import java.util.ArrayList;

final class FolderClickListener implements AdapterView.OnItemClickListener
{

    FolderClickListener(CustomGalleryActivity customGalleryActivity)
    {
        activity = customGalleryActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The grid position indexes the activity's folders list directly, because FolderAdapter
        // serves that list in order.
        ArrayList photos = activity.loadPhotos(((Folder)activity.folders.get(position)).bucketId);
        activity.photoAdapter.setPhotos(photos);
        activity.photoAdapter.notifyDataSetChanged();
        activity.flipper.setInAnimation(SlideAnimations.inAnimation());
        activity.flipper.setOutAnimation(SlideAnimations.outAnimation());
        // Child 1 is the photo grid.
        activity.flipper.setDisplayedChild(1);
    }

    final CustomGalleryActivity activity;
}
