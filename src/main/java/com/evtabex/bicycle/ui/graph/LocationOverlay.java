/*
 * Shows the device's own position on a Baidu MapView by extending the SDK's MyLocationOverlay.
 * Fixes arrive by two paths, a one-shot request through LocationReceiver and a
 * LocationEventForwarder subscribed to LocationService. Both end as messages to
 * LocationEventHandler, which writes the fix back into this overlay's package-private fields.
 * startTracking must run first, because the handler ignores fixes until active is true;
 * stopTracking undoes it.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;

/*
 * 自定义地图图层，显示百度定位信息
 */
public final class LocationOverlay extends MyLocationOverlay{
	
	Runnable pendingAction;							// run once on the first location while needsCenter is true
	BDLocation lastLocation;
    GeoPoint lastGeoPoint;								// last received geopoint, derived from lastLocation
    boolean followLocation;								// activate position following
    private LocationEventForwarder locationListener;	// forwards locationlistener events to the handler
    boolean needsCenter;								// one time flag to post pendingAction on the next position
    private boolean compassMode;						// activate compass location mode

    Point screenPoint;

    final MapView mapView;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the
     * overlay; both location paths post to it.
     */
    Handler handler;

	private Bitmap turnBackBitmap;

	private Context context;

	private int turnBoxWidth;
	private int turnBoxHeight;
	private int outlineWidth;
	private Paint fillPaint;		// fill style
    private Paint outlinePaint;		// outline style
    private TextPaint textPaint;			// text style
    private Paint htmlPaint;	// html text container style
    
    /**
     * True only between startTracking and stopTracking; LocationEventHandler ignores fixes while
     * it is false.
     */
    boolean active;
    private Paint strokePaint;

	public LocationOverlay(Context context, MapView mapView) {
		super(mapView);
		this.followLocation = true;
		this.needsCenter = true;
		this.compassMode = false;
		this.screenPoint = new Point();
		this.active = false;
		
		setLocationMode(LocationMode.NORMAL);
		
		// Created once here and reused, so that stopTracking removes the same listener instance
		// that startTracking added.
		this.locationListener = new LocationEventForwarder(this,(byte) 0);
		this.mapView = mapView;
		this.context = context;
		
		this.handler = new LocationEventHandler(this);
		
		this.strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(2.0F);
		
		turnBackBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nav_turn_back);
		turnBoxWidth = (int) (67F * GraphUiHelper.getDipUnit(this.context));
		turnBoxHeight = (int) (147F * GraphUiHelper.getDipUnit(this.context));
		
		// The width is scaled by GraphUiHelper.getDipUnit and truncated, and anything below 2 is
		// raised to 2. For example, a factor of 0.75 gives 1.5, which truncates to 1 and becomes
		// 2.
		outlineWidth = (int) (GraphUiHelper.getDipUnit(this.context) * 2.0F);
		if(outlineWidth < 2)
			outlineWidth = 2;
		fillPaint = new Paint();
		fillPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayFill));
		fillPaint.setStyle(Paint.Style.FILL);
		outlinePaint = new Paint();
        outlinePaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayLine));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(outlineWidth);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        htmlPaint = new Paint();
        htmlPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayHtml));
        htmlPaint.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * The action runs once, 500 ms after the next handled fix, provided needsCenter is still true.
	 */
	public final void setPendingAction(Runnable runnable)
    {
        pendingAction = runnable;
    }

	/**
	 * Keeps the flag and the Baidu location mode in step.
	 */
	public final void setCompassMode(boolean compassMode)
    {
        this.compassMode = compassMode;
        if(compassMode)
        	setLocationMode(MyLocationOverlay.LocationMode.COMPASS);
        else
        	setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
    }

	/**
	 * Returns null until the first location fix has been handled.
	 */
	public final GeoPoint getLastGeoPoint()
    {
        return lastGeoPoint;
    }

	public final boolean isCompassMode()
    {
        return compassMode;
    }
	
	/**
	 * Requests one immediate fix and subscribes the forwarder to ongoing updates; both reach
	 * LocationEventHandler. The method always returns true.
	 */
	public final boolean startTracking()
    {
        enableCompass();
        LocationService.getInstance().requestOneShotLocation(new LocationReceiver(this));
        LocationService.getInstance().addPoiListener(locationListener);
        mapView.refresh();
        active = true;
        return true;
    }

	/**
	 * Clearing active makes the handler discard any fixes still queued after the unsubscribe.
	 */
	public final void stopTracking()
    {
		LocationService.getInstance().removePoiListener(locationListener);
        disableCompass();
        active = false;
    }
}
