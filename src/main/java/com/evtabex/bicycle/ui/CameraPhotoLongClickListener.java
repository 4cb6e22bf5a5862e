/*
 * Long-pressing a Camera photo removes it from mediaList and refreshes photoAdapter. Returning
 * true consumes the press.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraPhotoLongClickListener implements View.OnLongClickListener {
    final Camera camera;

    CameraPhotoLongClickListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final boolean onLongClick(View photo) {
        // The tag must be an Integer position; a null tag fails on unboxing.
        int mediaIdx = (Integer) photo.getTag();
        String tag = Camera.TAG;
        String.valueOf(mediaIdx);
        camera.mediaList.remove(mediaIdx);
        camera.photoAdapter.notifyDataSetChanged();
        return true;
    }

}
