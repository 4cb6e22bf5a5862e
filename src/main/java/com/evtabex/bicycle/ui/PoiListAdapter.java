/*
 * Binds a list of PointOfInterest objects to row views that show title, distance, address,
 * description, a map marker image and up to three photos. In mode 1 each row also gets sort up and
 * sort down buttons, plus a delete button when the point's address equals the signed-in username.
 * Row actions call back into this adapter: DeleteClickListener opens a dialog whose confirm path
 * ends in deletePoi, and the sort listeners reorder pois in place. Each method that changes the
 * list calls notifyDataSetChanged so the view redraws.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PoiListAdapter extends BaseAdapter {
   /**
    * Backing list; it is public and setPois replaces it wholesale, so outside code and the sort
    * listeners edit it directly.
    */
   public List pois = new ArrayList();
   /**
    * Callback run after a successful server delete; when it is null, nothing is notified.
    */
   DoneCallback listener;
   private LayoutInflater inflater;
   final Context context;
   /**
    * These listeners are built once per adapter and shared by every row; data specific to a row
    * travels in each view's tag.
    */
   View.OnClickListener noOpClickListener = new NoOpClickListener(this);
   View.OnClickListener tagClickListener = new EmptyTagClickListener(this);
   View.OnClickListener deleteClickListener = new DeleteClickListener(this);
   View.OnClickListener emptyClickListener = new EmptyClickListener(this);
   public static String LOG_TAG = "PoiListAdapter";
   /**
    * Row mode from the constructor; only value 1 adds the operation bar.
    */
   private int mode;
   /**
    * Signed-in username used for the delete check; it stays null if reading it throws, and then no
    * row shows delete.
    */
   private String currentUser;

   public PoiListAdapter(Context context, int mode) {
      this.context = context;
      this.mode = mode;
      // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");

      try {
         this.currentUser = BicycleApplication.getInstance().getUserInfo().getUsername();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // Deletes the point on the server, only when online, and drops it from the list.
   static void deletePoi(PoiListAdapter adapter, PointOfInterest interest) {
      if (!ConnectivityUtils.isNetworkAvailable(adapter.context)) {
         GraphUiHelper.showToast(adapter.context, "当前没有网络,无法操作", true);
      } else if (!BicycleApplication.getInstance().getActive()) {
         GraphUiHelper.showToast(adapter.context, "当前为离线模式,无法操作", true);
      } else {
         // The list changes only after the server delete returns. A thrown exception leaves the
         // list as it is, shows a toast, and skips the listener.
         try {
            TopicManager.getInstance().deletePoi(interest.poiId);
            adapter.removePoi(interest);
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
               adapter.listener.onDone();
            }
         } catch (Exception e) {
            e.printStackTrace();
            GraphUiHelper.showToast(adapter.context, "删除失败", true);
         }
      }
   }

   public final void clearPois() {
      this.pois.clear();
      this.notifyDataSetChanged();
   }

   /**
    * Matches on poiId. A match copies description, media, title and dirty flag onto the existing
    * object, so the point keeps its position in the list; with no match, the new point is appended
    * at the end.
    */
   public final void upsertPoi(PointOfInterest newPoi) {
      Iterator iterator = this.pois.iterator();

      while(iterator.hasNext()) {
         PointOfInterest poi = (PointOfInterest)iterator.next();
         if (poi.getPoiId() == newPoi.getPoiId()) {
            poi.description = newPoi.description;
            poi.mediaList = newPoi.mediaList;
            poi.title = newPoi.title;
            poi.setDirty(newPoi.isDirty());
            this.notifyDataSetChanged();
            return;
         }
      }

      this.pois.add(newPoi);
      this.notifyDataSetChanged();
   }

   public final void setListener(DoneCallback listener) {
      this.listener = listener;
   }

   /**
    * Appends without checking for duplicate ids, unlike upsertPoi.
    */
   public final void addPois(List newPois) {
      this.pois.addAll(newPois);
      this.notifyDataSetChanged();
   }

   public final void removePoi(PointOfInterest interest) {
      // List.remove(Object) drops the first element equal to interest and leaves the list
      // unchanged when there is none.
      this.pois.remove(interest);
      this.notifyDataSetChanged();
   }

   public final void setPois(List pois) {
      // Stores the caller's list itself, with no copy, so later edits to it show after the next
      // notify.
      this.pois = pois;
      this.notifyDataSetChanged();
   }

   @Override
   public final int getCount() {
      return this.pois.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.pois.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
   }

   @Override
   public final View getView(final int position, View view, ViewGroup parent) {
      // A recycled view is reused only if it contains the row's content layout; any other view is
      // replaced by a fresh inflate.
      if (view == null || view.findViewById(R.id.layout_poi_content) == null) {
         view = this.inflater.inflate(R.layout.listitem_poi, (ViewGroup)null);
      }

      final PointOfInterest poi = (PointOfInterest)this.pois.get(position);
      view.findViewById(R.id.day_icon);
      view.findViewById(R.id.sportIcon);
      TextView viewTag = (TextView)view.findViewById(R.id.tvTitle);
      viewTag.setText(poi.getTitle());
      TextView ivMap = (TextView)view.findViewById(R.id.tvDistance);
      // Distance shows only when it is positive, and 0 or less hides both the text and its icon.
      // For example, 2.5 shows as 2.5 followed by the kilometer unit.
      if (poi.getDistanceKm() > 0.0) {
         View picContainer = view.findViewById(R.id.ivDistance);
         picContainer.setVisibility(0);
         ivMap.setText(new StringBuilder(String.valueOf(poi.getDistanceKm())).append("公里").toString());
         ivMap.setVisibility(0);
      } else {
         ivMap.setVisibility(8);
         View tvTitle = view.findViewById(R.id.ivDistance);
         tvTitle.setVisibility(8);
      }

      TextView picContainer1 = (TextView)view.findViewById(R.id.tvAddress);
      // The literal text "null" is treated the same as a missing address.
      if (poi.getLocText() != null && !poi.getLocText().equals("null")) {
         picContainer1.setVisibility(0);
         picContainer1.setText(poi.getLocText());
      } else {
         picContainer1.setVisibility(8);
      }

      TextView picIds = (TextView)view.findViewById(R.id.tvDesc);
      // Falls back to an ellipsis when the description is missing or is the text "null".
      if (poi.getDescription() != null && !poi.getDescription().equals("null")) {
         picIds.setText(poi.getDescription());
      } else {
         picIds.setText("...");
      }

	      ImageView tt = (ImageView)view.findViewById(R.id.mapimg);
	      // The marker position is passed as longitude,latitude, for example 116.4,39.9. The image
	      // is the screen width minus 80dp wide and 75dp tall.
	      String url = new StringBuilder(String.valueOf(poi
					.getLongitude())).append(",").append(poi.getLatitude()).toString();
			String newUrl=MapUrls.baiduMarkerUrl(GraphUiHelper.getScreenWidth(this.context)-GraphUiHelper.dpToPx(this.context, 80.0F),
					GraphUiHelper.dpToPx(this.context, 75.0F), url);
			ImageLoader.getInstance().displayImage(newUrl, tt, imageOptions);
      final ImageView[] pics=new ImageView[]{(ImageView)view.findViewById(R.id.pic_left),
      (ImageView)view.findViewById(R.id.pic_middle),
      (ImageView)view.findViewById(R.id.pic_right)};

		List<Media> medias = poi.mediaList;

		// Each of the three photo slots is a third of the screen width minus 80dp. On a 1080 px
		// screen at density 3 that gives (1080 - 240) / 3 = 280.
		int picWidth=(GraphUiHelper.getScreenWidth(this.context) - GraphUiHelper
				.dpToPx(this.context, 80.0F))/3;
		// Slots fill in media order, and any slot beyond the list's size is set to GONE, so a
		// recycled row does not keep showing an old photo.
		if (medias.size() > 0) {
			Media media1 = medias.get(0);
			pics[0].setVisibility(View.VISIBLE);
			String sourceTmp1 = media1.getSource();
			// A media item with no source falls back to its numeric id.
			if(sourceTmp1==null){
				sourceTmp1=String.valueOf(media1.getId());
			}
			// A source that does not start with http is treated as a media id on the feed server.
			// For example, id 42 at width 280 becomes the feed URL followed by
			// media.do?id=42&size=280x280.
			if(!sourceTmp1.startsWith("http")){
					sourceTmp1=HttpUtil.getFeedUrl()+String.format(
							 "media.do?id=%s", sourceTmp1);
					sourceTmp1 += String.format("&size=%sx%s", picWidth,picWidth);
			}
			ImageLoader.getInstance().displayImage(sourceTmp1, pics[0],
					imageOptions);
		} else {
			pics[0].setVisibility(View.GONE);
		}
		if (medias.size() >= 2) {
			// Same source rules as the first slot.
			Media media2 = medias.get(1);
			pics[1].setVisibility(View.VISIBLE);
			String sourceTmp2 = media2.getSource();
			if(sourceTmp2==null){
				sourceTmp2=String.valueOf(media2.getId());
			}
			if(!sourceTmp2.startsWith("http")){
				sourceTmp2=HttpUtil.getFeedUrl()+String.format(
						 "media.do?id=%s", sourceTmp2);
				sourceTmp2 += String.format("&size=%sx%s", picWidth,picWidth);
			}
			
			ImageLoader.getInstance().displayImage(sourceTmp2, pics[1],
					imageOptions);
		} else {
			pics[1].setVisibility(View.GONE);
		}
		if (medias.size() >= 3) {
			// Same source rules as the first slot.
			Media media3 = medias.get(2);
			pics[2].setVisibility(View.VISIBLE);
			String sourceTmp3 = media3.getSource();
			if(sourceTmp3==null){
				sourceTmp3=String.valueOf(media3.getId());
			}
			if(!sourceTmp3.startsWith("http")){
				sourceTmp3=HttpUtil.getFeedUrl()+String.format(
						 "media.do?id=%s", sourceTmp3);
				sourceTmp3 += String.format("&size=%sx%s", picWidth,picWidth);
			}
			ImageLoader.getInstance().displayImage(sourceTmp3, pics[2],
					imageOptions);
		} else {
			pics[2].setVisibility(View.GONE);
		}
      // In mode 1 the sort buttons are wired on every row, while delete is wired only when the
      // owner check below passes.
      if (this.mode == 1) {
         view.findViewById(R.id.btBar).setVisibility(0);
         View picIds1 = view.findViewById(R.id.poi_operation_del_layout);
         // only the point's owner may delete it
         if(poi.address!=null&&poi.address.equals(this.currentUser)){
         	picIds1.setVisibility(0);
            // The tag carries the point to the shared DeleteClickListener.
            picIds1.setTag(poi);
            picIds1.setOnClickListener(this.deleteClickListener);	
         }else{
         	picIds1.setVisibility(8);
         }
        
         View sortUpLayout = view.findViewById(R.id.poi_operation_sortup_layout);
         sortUpLayout.setTag(poi);
         // The sort listeners are rebuilt on each bind and hold this row's point directly.
         sortUpLayout.setOnClickListener(new SortUpClickListener(this, poi));
         View sortDownLayout = view.findViewById(R.id.poi_operation_sortdown_layout);
         sortDownLayout.setTag(poi);
         sortDownLayout.setOnClickListener(new PoiMoveDownListener(this,poi));
        
      }

      return view;
   }
   
 /**
  * Shared by every image load in the adapter: a default picture for empty or failed URLs, memory
  * and disk caching, integer-factor downsampling and RGB_565 bitmaps.
  */
 public static final DisplayImageOptions imageOptions=new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.detail_picture_default)
			.showImageOnFail(R.drawable.detail_picture_default).cacheInMemory(true)
			.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
}
