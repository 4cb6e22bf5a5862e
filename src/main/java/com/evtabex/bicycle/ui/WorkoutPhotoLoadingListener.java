/*
 * Keeps one photo page's progress bar, error text and zoomable image view in step with an image
 * load. Start shows the progress bar. Completion swaps the bar for the image. Failure hides the
 * bar and shows an error message in the info view.
 */
package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class WorkoutPhotoLoadingListener extends SimpleImageLoadingListener
{
  final WorkoutPhotoPagerAdapter adapter;
  private final ProgressBar progressBar;
  private final TextView infoView;
  private final ImageViewTouch imageView;

  WorkoutPhotoLoadingListener(WorkoutPhotoPagerAdapter adapter, ProgressBar progressBar, TextView infoView, ImageViewTouch imageView)
  {
    this.adapter = adapter;
    this.progressBar = progressBar;
    this.infoView = infoView;
    this.imageView = imageView;
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    // The image view is made visible only here, on success. After a failure it keeps whatever
    // visibility the layout gave it.
    this.progressBar.setVisibility(View.GONE);
    this.imageView.setVisibility(View.VISIBLE);
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    this.infoView.setText("加载图片失败!");
    this.infoView.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
  }

  public final void onLoadingStarted(String imageUri, View view)
  {
    this.progressBar.setVisibility(View.VISIBLE);
  }
}
