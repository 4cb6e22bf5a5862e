/*
 * In single-pick mode a tap ends the picker at once, returning the tapped photo's path as the
 * "single_path" extra with RESULT_OK.
 */
package com.evtabex.imgpick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SinglePickClickListener implements AdapterView.OnItemClickListener
{
    
    SinglePickClickListener(CustomGalleryActivity customGalleryActivity)
    {
        activity = customGalleryActivity;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        PhotoItem photo = (PhotoItem)activity.photoAdapter.getPhoto(position);
        // No confirm step and no selection flag are involved in this mode.
        Intent data = new Intent().putExtra("single_path", photo.path);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
    
    final CustomGalleryActivity activity;
}
