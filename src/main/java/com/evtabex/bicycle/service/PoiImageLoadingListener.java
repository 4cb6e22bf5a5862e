/*
 * Keeps a finished image load on its point of interest as the cached bitmap; a null result leaves
 * any earlier cached bitmap in place.
 */
package com.evtabex.bicycle.service;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PoiImageLoadingListener extends SimpleImageLoadingListener {
	final PointOfInterest poi;

	PoiImageLoadingListener(PointOfInterest poi) {
		this.poi = poi;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			poi.cachedBitmap = loadedImage;
		}
	}
}
