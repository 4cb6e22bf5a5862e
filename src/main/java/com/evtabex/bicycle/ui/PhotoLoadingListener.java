/*
 * Image-loader callbacks for one gallery page that switch its spinner, image and message views as
 * a load starts, completes or fails; PhotoPagerAdapter makes a new instance for each page it
 * builds.
 */
package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class PhotoLoadingListener extends SimpleImageLoadingListener
{
  final PhotoPagerAdapter adapter;
  private final ImageViewTouch imageView;
  private final ProgressBar progressBar;
  private final TextView infoView;

  PhotoLoadingListener(PhotoPagerAdapter adapter, ProgressBar progressBar, TextView infoView, ImageViewTouch imageView)
  {
    this.adapter = adapter;
    this.progressBar = progressBar;
    this.infoView = infoView;
    this.imageView = imageView;
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    // The spinner is hidden and the loaded image is shown.
    this.progressBar.setVisibility(View.GONE);
    this.imageView.setVisibility(View.VISIBLE);
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    // every failure type ends in the same message
    switch (failReason.getType())
    {
    default:
      break;
    }
    // On failure the image view's visibility is left as it is; only the message view is shown and
    // the spinner hidden.
    this.infoView.setText("加载图片失败!");
    this.infoView.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
  }

  public final void onLoadingStarted(String imageUri, View view)
  {
    // Only the spinner changes here; the image view is made visible in onLoadingComplete.
    this.progressBar.setVisibility(View.VISIBLE);
  }
}
