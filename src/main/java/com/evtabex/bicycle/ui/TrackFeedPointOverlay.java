/*
 * Map overlay of point-of-interest flags with tap handling. addPointOfInterest merges points by id
 * into points, widens the stored bounds and rebuilds every overlay item. onTap first hit-tests the
 * balloon of the point whose id is in selectedFeedId, then the flag hit boxes, and on a flag hit
 * selects that point and opens FeedDetail for it. selectedFeedId is the state the two tap passes
 * share, with -1 meaning nothing is selected; clearSelection resets it. Sizes come from dp values
 * scaled by GraphUiHelper.getDipUnit.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.MapPoint;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

public final class TrackFeedPointOverlay extends ItemizedOverlay
{
  private static String TAG = "TrackFeedPointOverlay";
  private Context context;
  private List points;
  private long selectedFeedId;
  private List pendingItems;
  private GeoPoint lastTapPoint;
  private MapView mapView;
  private Projection projection;
  private Bitmap flagBitmap;
  private Bitmap showMoreBitmap;
  private Paint hiddenPaint;
  private Paint fillPaint;
  private Paint overlayFillPaint;
  private Paint linePaint;
  private Paint htmlPaint;
  private Paint textPaint;
  private OverlayTapListener tapListener;
  private Point tapPixel;
  private int bubbleHeight;
  private int bubbleWidth;
  private int strokeWidth;
  private int minLongitude;
  private int minLatitude;
  private int maxLongitude;
  private int maxLatitude;

  public TrackFeedPointOverlay(Context context, MapView mapView)
  {
    // The flag drawable is both the item marker and, through flagBitmap, the height used to offset
    // the hit areas in onTap.
    super(context.getResources().getDrawable(R.drawable.mark_photo_flag_img), mapView);
    this.context = context;
    this.mapView = mapView;
    this.hiddenPaint = new Paint();
    this.hiddenPaint.setAlpha(0);
    this.fillPaint = new Paint();
    this.fillPaint.setColor(this.context.getResources().getColor(R.color.TpoColor));
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.overlayFillPaint = new Paint();
    this.overlayFillPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayFill));
    this.overlayFillPaint.setStyle(Paint.Style.FILL);
    this.linePaint = new Paint();
    this.linePaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayLine));
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setStrokeWidth(this.strokeWidth);
    this.htmlPaint = new Paint();
    this.htmlPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayHtml));
    this.htmlPaint.setStyle(Paint.Style.STROKE);
    this.textPaint = new Paint();
    this.textPaint.setAntiAlias(true);
    this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    // Example at dip unit 2: bubbleHeight is 94 px, bubbleWidth 394 px and strokeWidth 4 px. At
    // dip unit 0.75 the stroke computes to 1 and is raised to 2.
    this.bubbleHeight = (int)(47.0F * GraphUiHelper.getDipUnit(this.context));
    this.bubbleWidth = (int)(197.0F * GraphUiHelper.getDipUnit(this.context));
    this.strokeWidth = (int)(2.0F * GraphUiHelper.getDipUnit(this.context));
    if (this.strokeWidth < 2)
      this.strokeWidth = 2;
    this.linePaint.setStrokeWidth(this.strokeWidth);
    this.flagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_photo_flag_img);
    this.showMoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.show_more);
    this.tapPixel = new Point();
    this.minLongitude = 180000000;
    this.maxLongitude = -180000000;
    this.maxLatitude = 90000000;
    this.minLatitude = -90000000;
    this.points = new ArrayList();
    this.selectedFeedId = -1L;
    this.pendingItems = new ArrayList();
  }

  public final void addPointOfInterest(PointOfInterest poi)
  {
    boolean known = false;
    // update an already known point instead of adding it twice
    for (PointOfInterest existing : (List<PointOfInterest>) points) {
      // Matched by getPoiId; a match takes the new description, media and title but keeps its
      // place in the list and its coordinates.
      if (existing.getPoiId() == poi.getPoiId())
      {
        existing.description = poi.description;
        existing.mediaList = poi.mediaList;
        existing.title = poi.title;
        known = true;
        break;
      }
    }
    if (known == false)
      points.add(poi);
    // Longitude bounds start at 180000000 and -180000000, so the first point sets both; they widen
    // with the passed point even when it only updated an existing entry.
    this.minLongitude = (this.minLongitude < poi.getLongitudeE6() ? this.minLongitude : poi.getLongitudeE6());
    this.maxLongitude = (this.maxLongitude > poi.getLongitudeE6() ? this.maxLongitude : poi.getLongitudeE6());
    this.minLatitude = (this.minLatitude < poi.getLatitudeE6() ? this.minLatitude : poi.getLatitudeE6());
    this.maxLatitude = (this.maxLatitude > poi.getLatitudeE6() ? this.maxLatitude : poi.getLatitudeE6());
    
    // Every call builds one OverlayItem per stored point, with its title and an empty snippet, and
    // replaces the whole item set, so the cost grows with the number of points.
    List items = new ArrayList();
    for (PointOfInterest item : (List<PointOfInterest>) points) {
      items.add(new OverlayItem(item.getGeoPoint(), item.title, ""));
    }
    removeAll();
    addItem(items);
    try
    {
      // Redraws the map; a failure here is only printed.
      if (this.mapView != null)
        this.mapView.refresh();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void clearSelection()
  {
    // Also empties pendingItems; afterwards onTap skips the balloon pass.
    this.pendingItems.clear();
    this.selectedFeedId = -1L;
  }

  @Override
  public final boolean onTap(GeoPoint tapPoint, MapView mapView)
  {
    // tapPixel holds the tap in screen pixels and is reused by both passes below.
    this.lastTapPoint = tapPoint;
    this.projection = mapView.getProjection();
    this.projection.toPixels(this.lastTapPoint, this.tapPixel);
    Point pixel = new Point();
    boolean handled = false;
    // first check whether the balloon of the selected point was tapped
    for (int i = 0;i < points.size(); i++)
    {
      // With nothing selected, the balloon pass ends at once.
      if (this.selectedFeedId == -1L)
        break;
      MapPoint pt = (MapPoint) points.get(i);
      if (pt instanceof PointOfInterest) {
        PointOfInterest point = (PointOfInterest)pt;
        GeoPoint geoPoint = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        this.projection = mapView.getProjection();
        this.projection.toPixels(geoPoint, pixel);
        if (point.getPoiId() == this.selectedFeedId)
        {
          // Balloon width: bubbleWidth, plus bubbleHeight when a media URL exists, plus another
          // bubbleHeight. At dip unit 2 that is 394 + 94 + 94 = 582 px. It is centred on the point
          // and sits above the flag by 7 dp plus 1.03 flag heights.
          int j = this.bubbleWidth;
          if (point.getFirstMediaUrl() != null)
            j += this.bubbleHeight;
          int balloonWidth = j + this.bubbleHeight;
          pixel.x -= balloonWidth / 2;
          // Example at dip unit 2 with a 40 px flag: the balloon top sits 94 + 14 + 41 = 149 px
          // above the point, and the balloon is 94 px tall.
          pixel.y = pixel.y - this.bubbleHeight - (int)(GraphUiHelper.getDipUnit(this.context) * 7.0F) - (int)(1.03F * this.flagBitmap.getHeight());
          // right end of the balloon
          if ((this.tapPixel.x > pixel.x + balloonWidth - this.bubbleHeight) && (this.tapPixel.x < pixel.x + balloonWidth) && (this.tapPixel.y > pixel.y) && (this.tapPixel.y < pixel.y + this.bubbleHeight))
          {
            try
            {
              if (this.tapListener != null)
              {
                OverlayTapListener localOverlayTapListener = this.tapListener;
              }
            }
            catch (Exception e)
            {
            }
            // Marking the tap handled skips the flag pass, so no detail screen opens.
            handled = true;
            break;
          }
          // rest of the balloon closes it
          if ((this.tapPixel.x > pixel.x) && (this.tapPixel.x < pixel.x + balloonWidth - this.bubbleHeight) && (this.tapPixel.y > pixel.y) && (this.tapPixel.y < pixel.y + this.bubbleHeight))
          {
            // Deselects the point; with handled set, the flag pass is skipped.
            this.selectedFeedId = -1L;
            handled = true;
            break;
          }
        }
      }
    }
    // otherwise pick the nearest marker under the tap
    double minDistance = 1.0D / 0.0;
    PointOfInterest nearestPoint = null;
    for (int i = 0; (i < points.size()) && (!handled); i++)
    {
      MapPoint pt = (MapPoint) points.get(i);
      if (pt instanceof PointOfInterest) {
        PointOfInterest candidate = (PointOfInterest)pt;
        GeoPoint geoPoint = new GeoPoint(candidate.getLatitudeE6(), candidate.getLongitudeE6());
        this.projection = mapView.getProjection();
        this.projection.toPixels(geoPoint, pixel);
        // The box is centred half a flag height above the projected point, and each side is one
        // action bar height. Example: a 40 px flag and a 112 px action bar give a box from 56 px
        // left to 56 px right of the point, and from 76 px above to 36 px below it.
        pixel.y -= this.flagBitmap.getHeight() / 2;
        int tapBoxSize = GraphUiHelper.getActionBarHeight(this.context);
        pixel.x -= tapBoxSize / 2;
        pixel.y -= tapBoxSize / 2;
        // Among the boxes that contain the tap, the flag nearest the tap point by distanceTo wins;
        // on a tie the earlier point is kept.
        if ((this.tapPixel.x > pixel.x) && (this.tapPixel.x < pixel.x + tapBoxSize) && (this.tapPixel.y > pixel.y) && (this.tapPixel.y < tapBoxSize + pixel.y) && (candidate.distanceTo(tapPoint) < minDistance))
        {
          minDistance = candidate.distanceTo(tapPoint);
          nearestPoint = candidate;
        }
      }
    }
    if (nearestPoint != null)
    {
      String x = " -> tap on needle: " + nearestPoint.getTitle();
      // Selecting the point makes the next tap test its balloon; FeedDetail receives the id as
      // feedId.
      this.selectedFeedId = nearestPoint.getPoiId();
      Intent intent = new Intent(this.context, FeedDetail.class);
      intent.putExtra("feedId", nearestPoint.getPoiId());
      this.context.startActivity(intent);
    }
    // The result is whatever super.onTap returns, whether or not a balloon or flag was hit.
    return super.onTap(tapPoint, mapView);
  }
}
