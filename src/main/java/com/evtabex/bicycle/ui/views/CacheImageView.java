package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;

public class CacheImageView extends ImageView {

	static String TAG = "CacheImageView";

	/**
	 * Shared options: placeholder while loading, for empty URI and on failure; memory and disc
	 * cache; RGB_565 uses 2 bytes per pixel.
	 */
	public static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.defaultphoto) // default
			.showImageForEmptyUri(R.drawable.defaultphoto)
			.showImageOnFail(R.drawable.defaultphoto).cacheInMemory(true)
			.cacheOnDisc(true).resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	protected String url;
	protected int scaleMode = 0;
	/**
	 * 0 means a load is pending for the next draw; 1 means it has started.
	 */
	protected int loadState = 0;
	protected int sampleMode = 0;
	private ScaledImageLoadingListener stateHelper = new ScaledImageLoadingListener(
			this);
	int paddingX = 0;
	int targetWidth = 0;
	int targetHeight = 0;

	public CacheImageView(Context context, AttributeSet set) {
		super(context, set);
	}

	public CacheImageView(Context context, AttributeSet set, int i) {
		super(context, set, i);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The Context
	 */
	public CacheImageView(Context context, String url) {
		super(context);
		this.url = url;
	}

	public final void setTargetSize(int width, int height) {
		targetHeight = height;
		targetWidth = width;
	}

	/**
	 * Loads at once with the URL as given; placeholders stay unfilled, and loadState 1 stops
	 * onDraw loading again.
	 */
	public final void setUrlWithSize(String url, int width, int height) {
		setTargetSize(width, height);
		this.url = url;

		ImageLoader.getInstance().displayImage(url, this, DISPLAY_OPTIONS);
		loadState = 1;

	}

	/**
	 * Starts loading the image on the first draw after a URL was set. The URL's
	 * size placeholders are filled with the target size, or with the view's
	 * size when no target size was set.
	 * 
	 * @param canvas
	 *            The Canvas object
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Loading waits for the first draw so the view's own size is known when no target size was
		// set.
		if (loadState == 0 && url != null) {
			String message = "进入第一次加载图片:" + url;
			if (url != null) {
				if (targetWidth == 0 || targetHeight == 0) {
					// Once taken from the view size, the target size stays for later URLs.
					targetWidth = getWidth();
					targetHeight = getHeight();
				}
				// A URL with %s slots is a format string, e.g. "&size=%sx%s" with 120x120 becomes
				// "&size=120x120"; a full URL without them is loaded as given, %-escapes and all.
				if (url.contains("%s")) {
					url = String.format(url, targetWidth, targetHeight);
				}
				String loadMessage = "加载图片： " + url + " 缩放大小：" + targetWidth + "x"
						+ targetHeight;
				ImageLoader.getInstance().displayImage(url, this,
						DISPLAY_OPTIONS);
				loadState = 1;
			}
			loadState = 1;
		}
	}

	public void setUri(Uri uri) {
		setUrl(uri.toString());
	}

	public void setUrl(String url) {
		if (this.url != null && this.url.equals(url)) {
		}
		this.url = url;
		// Resetting loadState makes the next draw load this URL, even when it equals the current
		// one.
		loadState = 0;
	}
}
