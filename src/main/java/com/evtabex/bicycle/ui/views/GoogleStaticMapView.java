/*
 * Shows a static map image from one of three exclusive sources: a ready path string, a marker
 * string, or a Topic whose coordinates are turned into a path. Each setter clears the other two
 * sources and resets imageDisplayed. The URL comes from MapUrls, and the image loads through the
 * shared ImageLoader. Loading happens either on an explicit loadMapImage call with a given size,
 * or on the next draw using the view's own size.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.utils.MapUrls;

import java.util.List;

public class GoogleStaticMapView extends ImageView
{
	/**
	 * The stub, empty-URI and failure images are all the default map drawable.
	 * resetViewBeforeLoading clears the old map during a new load, and RGB_565 uses 2 bytes per
	 * pixel.
	 */
	private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.summary_default_map)
			.showImageForEmptyUri(R.drawable.summary_default_map)
			.showImageOnFail(R.drawable.summary_default_map)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public GoogleStaticMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Set once a load has started, so onDraw, which runs on every redraw, starts at most one load
	 * per source change.
	 */
	private boolean imageDisplayed = false;

	private String getCenterPoint()
	{
		StringBuffer paths = new StringBuffer();
		paths.append(topic.getLatitude())
			 .append(",")
	  		 .append(topic.getLongitude());
		return paths.toString();
	}

	/**
	 * Builds ";"-separated longitude,latitude pairs. It uses the topic's path string as it stands
	 * if there is one, else one pair per point of interest when there are at least two, else start
	 * and end. Points at latitude 30, longitude 120 and latitude 31, longitude 121 give
	 * "120,30;121,31".
	 */
	private String getPathsForBaidu()
	{
		StringBuffer paths = new StringBuffer();
		if (topic.getPaths() != null)
		{
			paths.append(topic.getPaths());
		} else if (topic.pointsOfInterest != null && topic.pointsOfInterest.size() > 1)
		{
			for (PointOfInterest p : (List<PointOfInterest>) topic.pointsOfInterest)
			{
				if (paths.length() > 0)
				{
					paths.append(";");
				}
				paths.append(p.getLongitude())
					 .append(",")
					 .append(p.getLatitude());
			}
		} else
		{
			paths.append(topic.getLongitude())
				 .append(",")
				 .append(topic.getLatitude())
				 .append(";")
				 .append(topic.getEndLongitude())
				 .append(",")
				 .append(topic.getEndLatitude());
		}
		return paths.toString();
	}

	private String getPathsForGoogle()
	{
		StringBuffer paths = new StringBuffer();
		paths.append(topic.getLatitude())
			 .append(",")
	  		 .append(topic.getLongitude());
		paths.append("|");
		paths.append(topic.getEndLatitude())
			 .append(",")
	  		 .append(topic.getEndLongitude());
		return paths.toString();
	}

	private int getZoom()
	{
		return 13;
	}

	private Topic topic;

	/**
	 * Sources are tried as paths, then markers, then topic. With none set, nothing loads and
	 * imageDisplayed is unchanged.
	 */
	public final void loadMapImage(int width, int height)
	{
		if (paths != null)
		{
        	String url = MapUrls.baiduPathUrl(width, height, paths);
        	ImageLoader.getInstance().displayImage(url, this, displayOptions);
        	imageDisplayed= true;
    		return;
		} else if (markers != null)
		{
        	String url = MapUrls.baiduMarkerUrl(width, height, markers);	
    		ImageLoader.getInstance().displayImage(url, this, displayOptions);
    		imageDisplayed = true;
    		return;
		} else if (topic != null)
		{
        	String url = MapUrls.baiduPathUrl(width, height, getPathsForBaidu());	
    		ImageLoader.getInstance().displayImage(url, this, displayOptions);
    		imageDisplayed = true;
    		return;
		}
	}
	
	public final void setTopic(Topic aTopic)
	{
        // Positive, equal start and end latitudes become a single marker at the start point. A
        // topic with its own paths uses them; otherwise the topic is kept and its path is built at
        // load time. The placeholder shows until the image loads.
        if (aTopic.getLatitude() > 0 &&
        	aTopic.getEndLatitude() > 0 &&
        	aTopic.getLatitude() == aTopic.getEndLatitude())
        {
        	setMarkers(aTopic.getLongitude() + "," + aTopic.getLatitude());
        } else if (aTopic.getPaths() != null)
        {
	        setPaths(aTopic.getPaths());
        } else
        {
        	paths = null;
        	markers = null;
        	this.topic = aTopic;
        }
        
        placeholderResId = R.drawable.summary_default_map;
		setImageResource(placeholderResId);
		imageDisplayed = false;
	}

	public String markers;
	
	private int placeholderResId = 0;

	private String paths = null;
	
	public String getMarkers()
	{
		return markers;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);


		// Here the order is topic, then paths, then markers. The setters keep only one source set,
		// so the order matters only if the public markers field is written directly.
		if (!imageDisplayed &&
			topic != null)
		{
			int w = getWidth();
			int h = getHeight();
			if (h < 0 || w < 0) return;
        	String url = MapUrls.baiduPathUrl(w, h, getPathsForBaidu());	
    		ImageLoader.getInstance().displayImage(url, this, displayOptions);
    		imageDisplayed = true;
		} else if (!imageDisplayed &&
				   paths != null)
		{
			int w = getWidth();
			int h = getHeight();
			if (h < 0 || w < 0) return;
        	String url = MapUrls.baiduPathUrl(w, h, paths);	
    		ImageLoader.getInstance().displayImage(url, this, displayOptions);
    		imageDisplayed = true;
		} else if (!imageDisplayed &&
			       markers != null)
		{
			int w = getWidth();
			int h = getHeight();
			if (h < 0 || w < 0) return;
        	String url = MapUrls.baiduMarkerUrl(w, h, markers);	
    		ImageLoader.getInstance().displayImage(url, this, displayOptions);
    		imageDisplayed = true;
		}
	}

	public void setMarkers(String markers)
	{
		topic = null;
		paths = null;
		this.markers = markers;
		imageDisplayed = false;
	}

	public void setPaths(String paths)
	{
		topic = null;
		markers = null;
		this.paths = paths;
		imageDisplayed = false;
	}
}
