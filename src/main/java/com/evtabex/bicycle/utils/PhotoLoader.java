/*
 * Shows an avatar in an ImageView through Universal Image Loader, turning values that are not http
 * URLs or that pass DateTextUtils.isDigitsOnly into sized media URLs.
 */
package com.evtabex.bicycle.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;

/**
 * 头像加载器
 */
public final class PhotoLoader {
    /**
     * Shared options: the defaultphoto drawable covers loading, empty and failed loads, and images
     * are cached in memory and on disk. RGB_565 uses two bytes per pixel, against four for
     * ARGB_8888.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.defaultphoto)
        .showImageForEmptyUri(R.drawable.defaultphoto)
        .showImageOnFail(R.drawable.defaultphoto)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    public static void displayImage(String url,ImageView imageView,int width,int height) {
        if (url != null) {
            String uris = "";
            // Values starting with http in any letter case (including https), or that isDigitsOnly
            // rejects, are loaded as given. The rest are formatted into mediaUrlFormat with width
            // and height and joined to the feed URL. A null url leaves the view untouched.
            if (url.toLowerCase().startsWith("http") || !DateTextUtils.isDigitsOnly(url)) {
                uris = url;
            } else {
                uris = HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaUrlFormat, url, width,height);
            }

            ImageLoader imageloader = ImageLoader.getInstance();
            imageloader.displayImage(uris, imageView, defaultOptions);
        }

    }

}
