package com.evtabex.bicycle.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evtabex.bicycle.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Pages of ImageGalleryActivity: one zoomable image per entry of its imageUrls.
 */
final class ImagePagerAdapter extends PagerAdapter {

	final ImageGalleryActivity host;

	ImagePagerAdapter(ImageGalleryActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.imageUrls == null ? 0 : host.imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = View.inflate(host, R.layout.sns_gallery_item, null);
		final ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.progressbar);
		host.imageLoader.displayImage(host.imageUrls[position], (android.widget.ImageView) page.findViewById(R.id.image),
				host.displayOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String uri, View view, android.graphics.Bitmap bitmap) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
						progressBar.setVisibility(View.GONE);
					}
				});
		((ViewPager) container).addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
