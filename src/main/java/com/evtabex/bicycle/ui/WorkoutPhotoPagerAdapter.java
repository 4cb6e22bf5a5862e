/*
 * Supplies ViewPager pages, one per photo URL. Each page is inflated from a gallery layout and
 * filled by ImageLoader without blocking. Every page gets its own WorkoutPhotoLoadingListener
 * bound to that page's views. destroyItem removes the page view again. saveState returns null and
 * restoreState is empty, so the adapter keeps no state across restores.
 */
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

final class WorkoutPhotoPagerAdapter extends PagerAdapter
{
  final WorkoutDetail workoutDetail;
  private DisplayImageOptions displayOptions;
  private List<String> photoUrls = new ArrayList();

  WorkoutPhotoPagerAdapter(WorkoutDetail workoutDetail, List<String> photoUrls)
  {
    this.workoutDetail = workoutDetail;
    // One options object is shared by every page. The default photo shows while loading, for empty
    // URIs and on failure. Images are cached on disc, downsampled by an integer factor, decoded as
    // RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), and faded in over 300 ms.
    this.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.defaultphoto).showImageForEmptyUri(R.drawable.defaultphoto).showImageOnFail(R.drawable.defaultphoto).resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
    // The given list is kept as the adapter's list, so getCount follows its size.
    this.photoUrls = photoUrls;
  }

  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)object);
  }

  public final void finishUpdate(View view)
  {
  }

  public final int getCount()
  {
    return this.photoUrls.size();
  }

  public final Object instantiateItem(ViewGroup container, int position)
  {
    View page = View.inflate(this.workoutDetail, R.layout.sns_gallery_item, null);
    ImageViewTouch imageView = (ImageViewTouch)page.findViewById(R.id.image);
    // Each image view carries its own URL as its tag, tying the view to the photo it shows.
    imageView.setTag(this.photoUrls.get(position));
    ProgressBar progressBar = (ProgressBar)page.findViewById(R.id.progressbar);
    TextView infoView = (TextView)page.findViewById(R.id.sns_info);
    ImageLoader.getInstance().displayImage(this.photoUrls.get(position), imageView, this.displayOptions, new WorkoutPhotoLoadingListener(this, progressBar, infoView, imageView));
    ((ViewPager)container).addView(page, 0);
    return page;
  }

  public final boolean isViewFromObject(View view, Object object)
  {
    // View does not override equals, so a page matches only the exact view instantiateItem
    // returned for it.
    return view.equals(object);
  }

  public final void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  public final Parcelable saveState()
  {
    return null;
  }

  public final void startUpdate(View view)
  {
  }
}
