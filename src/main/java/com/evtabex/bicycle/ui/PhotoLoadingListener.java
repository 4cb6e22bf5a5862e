package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Controls a photo page's progress bar, image and info text while its image loads.
 */
final class PhotoLoadingListener extends SimpleImageLoadingListener
{
  final PhotoPagerAdapter adapter;
  private final ImageViewTouch imageView;
  private final ProgressBar progressBar;
  private final TextView infoView;

  PhotoLoadingListener(PhotoPagerAdapter paramPhotoPagerAdapter, ProgressBar paramProgressBar, TextView paramTextView, ImageViewTouch paramImageViewTouch)
  {
    this.adapter = paramPhotoPagerAdapter;
    this.progressBar = paramProgressBar;
    this.infoView = paramTextView;
    this.imageView = paramImageViewTouch;
  }

  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    // 8 is View.GONE and 0 is View.VISIBLE. The spinner is hidden and the loaded image is shown.
    this.progressBar.setVisibility(8);
    this.imageView.setVisibility(0);
  }

  public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    // every failure type ends in the same message
    switch (paramFailReason.getType())
    {
    default:
      break;
    }
    // The failure text is shown and the spinner removed, whatever the failure reason.
    this.infoView.setText("加载图片失败!");
    this.infoView.setVisibility(0);
    this.progressBar.setVisibility(8);
  }

  public final void onLoadingStarted(String paramString, View paramView)
  {
    // The spinner is shown as soon as loading begins.
    this.progressBar.setVisibility(0);
  }
}
