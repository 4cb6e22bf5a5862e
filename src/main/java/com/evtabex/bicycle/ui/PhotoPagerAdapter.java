package com.evtabex.bicycle.ui;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.evtabex.bicycle.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of zoomable photos, one page per URL in the list.
 */
final class PhotoPagerAdapter extends PagerAdapter
{
  final TopicDetailView host;
  private List photoUrls = new ArrayList();
  /**
   * Every load state uses the same default photo: while loading, for an empty URL, and on failure.
   * Decoding in RGB_565 takes 2 bytes per pixel instead of 4, so a 1000x1000 photo needs about 2
   * MB rather than 4 MB. Images fade in over 300 ms.
   */
  private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.defaultphoto)
      .showImageForEmptyUri(R.drawable.defaultphoto).showImageOnFail(R.drawable.defaultphoto)
      .resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
      .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

  PhotoPagerAdapter(TopicDetailView paramTopicDetailView, List paramList)
  {
    this.host = paramTopicDetailView;
    // The caller's list is kept as is and replaces the empty default, so getCount follows that
    // list's size.
    this.photoUrls = paramList;
  }

  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    ((ViewPager)paramViewGroup).removeView((View)paramObject);
  }

  public final void finishUpdate(View paramView)
  {
  }

  public final int getCount()
  {
    return this.photoUrls.size();
  }

  /**
   * Each page is inflated fresh, and its image is loaded asynchronously into the zoom view.
   */
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = View.inflate(this.host.getContext(), R.layout.sns_gallery_item, null);
    ProgressBar localProgressBar = (ProgressBar)localView.findViewById(R.id.progressbar);
    ImageViewTouch localImageViewTouch = (ImageViewTouch)localView.findViewById(R.id.image);
    TextView localTextView = (TextView)localView.findViewById(R.id.sns_info);
    String str1 = (String)this.photoUrls.get(paramInt);
    // The image view is tagged with its URL, so the view can be matched back to the photo it
    // shows.
    localImageViewTouch.setTag(str1);
    ImageLoader localImageLoader = ImageLoader.getInstance();
    String str2 = (String)this.photoUrls.get(paramInt);
    PhotoLoadingListener local1 = new PhotoLoadingListener(this, localProgressBar, localTextView, localImageViewTouch);
    localImageLoader.displayImage(str2, localImageViewTouch, this.displayOptions, local1);
    ((ViewPager)paramViewGroup).addView(localView, 0);
    return localView;
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView.equals(paramObject);
  }

  public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  /**
   * No pager state is saved, so pages are rebuilt from the URL list after a restore.
   */
  public final Parcelable saveState()
  {
    return null;
  }

  public final void startUpdate(View paramView)
  {
  }
}
