/*
 * Handles the confirm button: it gathers the paths of every photo selected in the activity's photo
 * adapter, hands them back to the caller as a string array and closes the picker.
 */
package com.evtabex.imgpick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class ConfirmClickListener implements View.OnClickListener
{
    final CustomGalleryActivity activity;
    
    ConfirmClickListener(CustomGalleryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        ArrayList photos = activity.photoAdapter.getSelectedPhotos();
        
        String[] all_path = new String[photos.size()];
        
        for (int i = 0; i < all_path.length; i++)
        {
            all_path[i] = ((PhotoItem)photos.get(i)).path;
        }
        
        // An empty selection still returns RESULT_OK, with a zero-length array.
        Intent data = new Intent().putExtra("all_path", all_path);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
