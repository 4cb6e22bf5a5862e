/*
 * Pager adapter that builds one zoomable photo page per URL in the list given to the constructor.
 * instantiateItem inflates the page, starts an asynchronous load with the shared display options
 * and a PhotoLoadingListener, and returns the page itself as the item key, which isViewFromObject
 * and destroyItem rely on. No paging state is saved or restored.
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

final class PhotoPagerAdapter extends PagerAdapter
{
  final TopicDetailView host;
  private List photoUrls = new ArrayList();
  /**
   * Shared by all pages: the default photo stands in while loading, for an empty URI and on
   * failure; each view is reset before its load, results are cached on disc, images are subsampled
   * by an integer factor, decoded as RGB_565 and faded in over 300 ms.
   */
  private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.defaultphoto)
      .showImageForEmptyUri(R.drawable.defaultphoto).showImageOnFail(R.drawable.defaultphoto)
      .resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
      .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

  PhotoPagerAdapter(TopicDetailView host, List photoUrls)
  {
    this.host = host;
    this.photoUrls = photoUrls;
  }

  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)object);
  }

  public final void finishUpdate(View paramView)
  {
  }

  public final int getCount()
  {
    return this.photoUrls.size();
  }

  public final Object instantiateItem(ViewGroup container, int position)
  {
    View page = View.inflate(this.host.getContext(), R.layout.sns_gallery_item, null);
    ProgressBar progressBar = (ProgressBar)page.findViewById(R.id.progressbar);
    ImageViewTouch imageView = (ImageViewTouch)page.findViewById(R.id.image);
    TextView infoView = (TextView)page.findViewById(R.id.sns_info);
    // position indexes photoUrls directly, so it must be below getCount().
    String url = (String)this.photoUrls.get(position);
    imageView.setTag(url);
    ImageLoader.getInstance().displayImage((String)this.photoUrls.get(position), imageView, this.displayOptions, new PhotoLoadingListener(this, progressBar, infoView, imageView));
    ((ViewPager)container).addView(page, 0);
    return page;
  }

  public final boolean isViewFromObject(View view, Object object)
  {
    return view.equals(object);
  }

  public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  public final Parcelable saveState()
  {
    return null;
  }

  public final void startUpdate(View paramView)
  {
  }
}
