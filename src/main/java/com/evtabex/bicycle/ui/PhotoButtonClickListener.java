/*
 * Opens the camera for a new photo, capped at four selected images: at that count it shows a toast
 * and returns; otherwise it reserves a media store entry for the picture first.
 */
package com.evtabex.bicycle.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PhotoButtonClickListener implements android.view.View.OnClickListener {

    PhotoButtonClickListener(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.selectedImages.size() >= 4) {
            GraphUiHelper.showToast(activity, "最多只能添加4张照片", false);
            return;
        } else {
        // The reserved content URI is kept on the activity so the result handler can find the
        // full-size image the camera writes to it.
        activity.captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null).putExtra(MediaStore.EXTRA_OUTPUT, activity.captureUri);
        activity.startActivityForResult(intent, 110);}
    }
}
