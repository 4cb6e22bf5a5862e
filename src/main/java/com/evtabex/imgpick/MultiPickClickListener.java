/*
 * In multiple-pick mode a tap only flips the tapped photo's selected flag and mark; the result is
 * sent later by the confirm button.
 */
package com.evtabex.imgpick;

import android.view.View;
import android.widget.AdapterView;

final class MultiPickClickListener implements AdapterView.OnItemClickListener
{
    MultiPickClickListener(CustomGalleryActivity customGalleryActivity)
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
