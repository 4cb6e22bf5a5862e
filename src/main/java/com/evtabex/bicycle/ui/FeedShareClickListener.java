/*
 * Builds the intent for ShareActivity from a feed, with a title, a summary, a web link for
 * workouts and one image source. The image is chosen in order: a map URL for a topic point or a
 * route, a stored picture URL, the first media item, or a JPEG capture of the view held in the
 * button's tag. GraphUiHelper.shareIntent then sends it.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.MapUrls;

import java.io.ByteArrayOutputStream;

/**
 * 点击share按钮的事件处理以及截屏的逻辑
 * 
 */
final class FeedShareClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;
    private final Feed feed;

    FeedShareClickListener(final FeedListAdapter feedListAdapter, final Feed feed1) {
        adapter = feedListAdapter;
        feed = feed1;
    }

    @Override
    public void onClick(final View view) {
        final Intent shareIntent = new Intent(this.adapter.activity, ShareActivity.class);
        // A content of null or the literal text "null" falls back to the weather text, then to
        // Feed.describeFeed.
        if (feed.content != null && !feed.content.equals("null")) {
            shareIntent.putExtra("title", feed.content);
        } else {
            if (feed.getWeather() != null) {
                shareIntent.putExtra("title", feed.getWeather().toString());
            } else {
                shareIntent.putExtra("title", Feed.describeFeed(feed));
            }
        }
        StringBuffer summary = new StringBuffer();
        // The summary comes from topic_summary, else the title (again skipping "null"), else the
        // description; with none of these the extra is an empty string.
        if (feed.getValue("topic_summary") != null) {
            summary.append(feed.getValue("topic_summary"));
        } else {
            if (feed.title != null && !feed.title.equals("null")) {
                summary.append(feed.title);
            } else if (feed.getValue("description") != null) {
                summary.append(feed.getValue("description"));
            }
        }
        shareIntent.putExtra("summary", summary.toString());
        //设置访问该条记录的URL
        if (feed.getType().equals("workout")) {
            StringBuffer targetUrlBuffer = new StringBuffer("http://www.app.example/app.php?mod=spaceRecord&rid=");
            targetUrlBuffer.append(feed.getTimestamp()).append("&username=").append(feed.author);
            shareIntent.putExtra("targetUrl", targetUrlBuffer.toString());
        }
        // Order matters here. A topic whose type value is 0 shares a marker at its start point
        // even if it has paths. Other topics get a marker only when they have no paths and
        // startLat is above 0.
        if (feed.getType().equals("topic") && feed.getInt("type") == 0) {
            double lat = feed.getDouble("startLat");
            double lon = feed.getDouble("startLon");
            int screenWidth = GraphUiHelper.getScreenWidth(this.adapter.activity);
            // The map is screen-wide and half as tall, for example 1080 by 540 on a
            // 1080-pixel-wide screen, and the point is passed as "lon,lat".
            final String url = MapUrls.baiduMarkerUrl(screenWidth, screenWidth / 2, lon + "," + lat);
            shareIntent.setData(Uri.parse(url));
        } else if (feed.getValue("paths") != null) {
            int screenWidth = GraphUiHelper.getScreenWidth(this.adapter.activity);
            final String url = MapUrls.baiduPathUrl(screenWidth, screenWidth / 2, feed.getValue("paths"));
            shareIntent.setData(Uri.parse(url));
        } else if (feed.getType().equals("topic") && feed.getDouble("startLat") > 0) {
            double lat = feed.getDouble("startLat");
            double lon = feed.getDouble("startLon");
            int screenWidth = GraphUiHelper.getScreenWidth(this.adapter.activity);
            final String url = MapUrls.baiduMarkerUrl(screenWidth, screenWidth / 2, lon + "," + lat);
            shareIntent.setData(Uri.parse(url));
        } else if (feed.getValue("bigPic") != null) {
            shareIntent.setData(Uri.parse(feed.getValue("bigPic")));
        } else if (feed.medias != null && feed.medias.size() > 0) {
            final Media media = (Media) feed.medias.get(0);
            Uri imageUri = media.getUri();
            // A media item without a local Uri falls back to a server URL sized to the screen
            // width on both sides.
            if (imageUri == null) {
                int screenWidth = GraphUiHelper.getScreenWidth(this.adapter.activity);
                imageUri = Uri.parse(HttpUtil.getFeedUrl()
                        + String.format(HttpUtil.mediaUrlFormat, media.getId(), screenWidth, screenWidth));
            }
            shareIntent.setData(imageUri);
        } else {
            // This branch needs the clicked view's tag to hold the view to capture; if the capture
            // returns null, the intent goes out with no image.
            final View rootView = (View) view.getTag();
            final Bitmap bmp = GraphUiHelper.captureViewBitmap(rootView);
            if (bmp != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The capture is stored as JPEG at quality 80 before its bytes are placed in the
                // intent.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] bytes = baos.toByteArray();
                shareIntent.putExtra("bmp", bytes);
            }
        }
        GraphUiHelper.shareIntent(this.adapter.activity, shareIntent);
    }
}
