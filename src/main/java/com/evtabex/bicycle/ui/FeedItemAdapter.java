/*
 * Binds each Workout in the owning fragment's workouts list to a feed_item row. getView fills the
 * header, sport, text fields, weather, a static route map, an image grid, up to five comments and
 * the action bar, and hides each part whose data is missing. The adapter keeps no list of its own:
 * getCount and getItem read the fragment's list, and rows use the fragment's inflater and shared
 * listeners. Shared listeners find the workout through view tags, while delete, share and media
 * clicks get listener objects that hold it.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.SmileyParser;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherInfo;

final class FeedItemAdapter extends BaseAdapter
{

    UnitSystem unitFormatter;
    /**
     * Owning fragment. It supplies the data list, inflater, resources, current user id and click
     * listeners, and the listener classes reach it through this field.
     */
    final TopicTrackListFragment feedFragment;

    FeedItemAdapter(TopicTrackListFragment fragment)
    {
        unitFormatter = UnitSystem.createDefault();
    	feedFragment = fragment;
    }

    public final int getCount()
    {
        // The count follows the fragment's list at the moment it is asked.
        return feedFragment.workouts.size();
    }

    public final Object getItem(int i)
    {
        return feedFragment.workouts.get(i);
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A recycled view is reused only if it contains a RouteItemImage view; any other view is
        // discarded and a fresh feed_item is inflated.
        if (view == null || view.findViewById(R.id.RouteItemImage) == null)
            view1 = feedFragment.inflater.inflate(R.layout.feed_item, null);
        else
            view1 = view;
        Workout feeditem = (Workout)feedFragment.workouts.get(i);
        // Width available for content; the map and the media grid both take the left and right
        // item margins off it.
        int contentWidth = TopicTrackListFragment.getContentWidth(feedFragment);
        AvatarImageView avatarimageview = (AvatarImageView)view1.findViewById(R.id.feed_title_user_icon);
        // The tag lets code that holds only the view find this row's workout.
        avatarimageview.setTag(feeditem);
        String url;
        if (feeditem.avatarId != null)
        {
            url = feeditem.avatarId;
            // Requested avatar size: 36dp converted to pixels, used for both width and height.
            int avatarSize = GraphUiHelper.dpToPx(feedFragment.getActivity(), 36F);

            // A value starting with http in any letter case is used as a full URL. Anything else
            // is treated as a media id and becomes host + media.do?id=<id>&size=<n>x<n>; for
            // example, id abc at 72px gives ...media.do?id=abc&size=72x72.
            if(!url.toLowerCase().startsWith("http")){
            	String host = HttpUtil.getFeedUrl();
            	url = host + String.format("media.do?id=%s", url);
            	url += String.format("&size=%sx%s", avatarSize, avatarSize);
            }

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, avatarimageview, Chat.avatarOptions);
        } else
        {
            avatarimageview.setImageResource(R.drawable.default_avatar);
        }
        // The click target is the layout around the avatar; profileClickListener gets the workout
        // from its tag.
        View avatarLayout = view1.findViewById(R.id.feed_title_user_icon_layout);
        avatarLayout.setTag(feeditem);
        avatarLayout.setClickable(true);
        avatarLayout.setOnClickListener(feedFragment.profileClickListener);
        ((TextView)view1.findViewById(R.id.feed_title_nickname)).setText(feeditem.username);
        TextView textview = (TextView)view1.findViewById(R.id.feed_title_action);
        // resultDistance is formatted here as a millisecond timestamp for the absolute date, and
        // the next step subtracts it from the current time for the relative one.
        CharSequence charsequence = DateFormat.format("yyyy/MM/dd k:mm", feeditem.resultDistance);
        textview.setText(charsequence);
        textview.setVisibility(0);
        // The relative time is set only for positive values. For zero or negative values the time
        // text is cleared.
        if(feeditem.resultDistance > 0)
        	((TextView)view1.findViewById(R.id.feed_title_time)).setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis()-feeditem.resultDistance));
        else
        	((TextView)view1.findViewById(R.id.feed_title_time)).setText("");
        
        // The second bar is made visible for every row; the weather branch below sets it visible
        // again.
        View feedtitlesecondbar = view1.findViewById(R.id.feed_title_second_bar);
        feedtitlesecondbar.setVisibility(0);
        int status = feeditem.status;
        ImageView sportIcon = (ImageView)view1.findViewById(R.id.routeSportIcon);
        // status selects both the sport icon, tinted with the green color resource, and the sport
        // name string resource.
        Drawable drawable = SportType.createIcon(status, R.color.EndoGreen);
        sportIcon.setImageDrawable(drawable);
        sportIcon.setVisibility(View.VISIBLE);

        TextView sportName = (TextView)view1.findViewById(R.id.feed_title_distance);
        sportName.setVisibility(View.VISIBLE);
        sportName.setText(SportType.getNameResIdOf(status));

        TextView textView = (TextView)view1.findViewById(R.id.feed_content_topic_summary);
        // Rows are recycled, so each optional field is explicitly shown (0) or set GONE (8), never
        // left as the previous row had it.
        if(feeditem.getValue("summary") != null){
        	textView.setText(feeditem.getValue("summary"));
        	textView.setVisibility(0);
        }else{
        	textView.setVisibility(8);
        }

        textView = (TextView)view1.findViewById(R.id.feed_content_loc);
        String location = feeditem.getValue("location");
        if(location != null){
        	textView.setText(location);
        	textView.setVisibility(0);
        }else{
        	textView.setVisibility(8);
        }

        WeatherInfo weatherinfo = feeditem.getWeather();
        TextView weatherText = (TextView)view1.findViewById(R.id.feed_title_lbs);
        ImageView trophyIcon = (ImageView)view1.findViewById(R.id.routeTrophyIcon);
        // Weather text and trophy icon always appear and disappear together.
        if (weatherinfo != null){
            weatherText.setText(weatherinfo.toString());
            weatherText.setVisibility(View.VISIBLE);
            trophyIcon.setVisibility(View.VISIBLE);
            feedtitlesecondbar.setVisibility(0);
        }else{
            weatherText.setVisibility(View.GONE);
            trophyIcon.setVisibility(View.GONE);
        }
        TextView contentTitle = (TextView)view1.findViewById(R.id.feed_content_title);
        // The content title is hidden for every row in this feed.
        contentTitle.setVisibility(View.GONE);
        View feedcontentarea = view1.findViewById(R.id.LinearLayoutImageBigTemplate1);
        // With a path, the map loads an image as wide as contentWidth minus both margins and 130dp
        // tall; for example, contentWidth 720 with 16px margins gives a 688px-wide image.
        if (feeditem.getPaths() != null)
        {
            feedcontentarea.setVisibility(0);
            GoogleStaticMapView routemap = (GoogleStaticMapView)view1.findViewById(R.id.ImageViewMap);
            routemap.setVisibility(0);
            routemap.setPaths(feeditem.getPaths());
            routemap.setTag(feeditem.getPaths());
            int mapWidth = contentWidth - feedFragment.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left);
            mapWidth -= feedFragment.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right);
            int mapHeight = GraphUiHelper.dpToPx(feedFragment.getActivity(), 130F);
            routemap.loadMapImage(mapWidth, mapHeight);
            String info = TopicTrackListFragment.TAG;
            String s6= "地图大小：" + feeditem + "x" + mapHeight;
        } else
        {
            // Without a path the map is still shown, with one marker at the start point written
            // lon first; for example, startLat 31.2 and startLon 121.5 give "121.5,31.2".
            feedcontentarea.setVisibility(0);
            GoogleStaticMapView routemap = (GoogleStaticMapView)view1.findViewById(R.id.ImageViewMap);

            double startLat = feeditem.getDouble("startLat");
            double startLon = feeditem.getDouble("startLon");
            routemap.setVisibility(0);
            routemap.setMarkers(String.valueOf(startLon) + "," + startLat);
        }

        TextView textView1 = (TextView)view1.findViewById(R.id.feed_content_summary);
        if(feeditem.getValue("description") != null){
        	textView1.setVisibility(0);
        	textView1.setText(feeditem.getValue("description"));
        }else{
        	textView1.setVisibility(8);
        }
        
        View mediaContainer = view1.findViewById(R.id.feedMediaContainer);
        // The media grid is shown only when lapList is non-null and non-empty.
        if (feeditem.lapList != null && feeditem.lapList.size() != 0)
        {
            mediaContainer.setVisibility(View.VISIBLE);
            NoScrollGridView noscrollgridview = (NoScrollGridView)view1.findViewById(R.id.feed_image_grids);
            // A new grid adapter is built on every bind, so a recycled row never keeps the
            // previous workout's images.
            FeedImageGridAdapter feedimagegridadapter = new FeedImageGridAdapter(feedFragment.getActivity());
            noscrollgridview.setGravity(10);
            noscrollgridview.setHorizontalSpacing(5);
            noscrollgridview.setVerticalSpacing(5);
            int mediaCount = feeditem.lapList.size();
            // 15 more pixels are taken off after both margins. For example, a 600px gridWidth
            // gives 200px square cells for three or more images, and 300px cells for one or two.
            int gridWidth = contentWidth - feedFragment.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left) - feedFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right) - 15;
            if (mediaCount > 2)
            {
                noscrollgridview.setNumColumns(3);
                int cellWidth = gridWidth / 3;
                noscrollgridview.setColumnWidth(cellWidth);
                feedimagegridadapter.setSize(cellWidth, cellWidth);
            } else
            {
                noscrollgridview.setNumColumns(2);
                int cellWidth = gridWidth / 2;
                noscrollgridview.setColumnWidth(cellWidth);
                feedimagegridadapter.setSize(cellWidth, cellWidth);
            }
            feedimagegridadapter.addMediaUrls(feeditem.lapList);
            noscrollgridview.setAdapter(feedimagegridadapter);
            // The listener holds this row's workout and opens the gallery at the tapped image.
            noscrollgridview.setOnItemClickListener(new MediaItemClickListener(this, feeditem));
        } else
        {
            mediaContainer.setVisibility(View.GONE);
        }

        View commentlayout = view1.findViewById(R.id.feed_comment_area);
        if (feeditem.segmentList == null || feeditem.segmentList.size() == 0)
        {
            commentlayout.setVisibility(8);
        } else
        {
        	// The more-comments tip shows once either lapCount or the loaded comment list reaches
        	// 5; for example, 3 loaded comments with lapCount 8 still show it.
        	if(feeditem.lapCount<5 && feeditem.segmentList.size()<5){
        		commentlayout.findViewById(R.id.commentMoreTipsText).setVisibility(View.GONE);
        	}else{
        		commentlayout.findViewById(R.id.commentMoreTipsText).setVisibility(View.VISIBLE);
        	}

            int nickColor = feedFragment.getResources().getColor(R.color.text_nick_name);

            commentlayout.setVisibility(0);
            // The layout has exactly five comment slots. Slots past the list's size are hidden,
            // and loaded comments beyond the fifth are not shown.
            TextView acomment[] = new TextView[5];
            acomment[0] = (TextView)commentlayout.findViewById(R.id.TextViewComment1);
            acomment[1] = (TextView)commentlayout.findViewById(R.id.TextViewComment2);
            acomment[2] = (TextView)commentlayout.findViewById(R.id.TextViewComment3);
            acomment[3] = (TextView)commentlayout.findViewById(R.id.TextViewComment4);
            acomment[4] = (TextView)commentlayout.findViewById(R.id.TextViewComment5);

            for(int slot = 0; slot < acomment.length; slot++)
            {
                TextView commentText = acomment[slot];
                if(slot>=feeditem.segmentList.size()){
                	commentText.setVisibility(View.GONE);
                }else{
                    commentText.setVisibility(View.VISIBLE);
                    Comment comment = (Comment)feeditem.segmentList.get(slot);
                    // A comment with no username hides its slot instead of moving later comments
                    // up.
                    if (comment.username == null)
                    {
                        String invalidInfo = (new StringBuilder("无效的评论数据:")).append(comment.getCommentId()).append(" content:").append(comment.getContent()).toString();
                        commentText.setVisibility(View.GONE);
                    }
                    else{
                    	// The text is cleared first because the steps below append to whatever a
                    	// recycled view still shows.
                    	commentText.setText(null);
                    	// A reply reads username, the separator, parentUsername, a colon and then
                    	// the parsed content, with both names in the nick color.
                    	if(comment.parentUsername != null){
                    		SpannableString name = new SpannableString(comment.username);
                    		name.setSpan(new ForegroundColorSpan(nickColor), 0, comment.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    		commentText.append(name);
                    		commentText.append(" 回复 ");
                    		name = new SpannableString(comment.parentUsername);
                    		name.setSpan(new ForegroundColorSpan(nickColor), 0, comment.parentUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    		commentText.append(name);
                    		commentText.append(": ");
                    		commentText.append(SmileyParser.getInstance(feedFragment.getActivity()).parse(comment.getContent()));
                    	}else{
                    		// The span covers only the username, so the trailing ": " keeps the
                    		// default color.
                    		SpannableString s = new SpannableString(comment.username+": ");
                    		s.setSpan(new ForegroundColorSpan(nickColor), 0, comment.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    		commentText.append(s);

                    		commentText.append(SmileyParser.getInstance(feedFragment.getActivity()).parse(comment.getContent()));
                    	}
                    }
                }
            }
        } 

        View feedpraiseiconlayout = view1.findViewById(R.id.feed_operation_praise_layout);
        feedpraiseiconlayout.setTag(feeditem);
        

        feedpraiseiconlayout.setOnClickListener(feedFragment.likeListener);
        TextView praiseText = (TextView)view1.findViewById(R.id.feed_operation_praise);
        // A count of zero or less shows the bare label; a positive count is appended in
        // parentheses, so 3 gives the label followed by (3).
        int nLikeCount = feeditem.getInt("likeCount");
        if(nLikeCount>0)
        	praiseText.setText("顶一下("+nLikeCount+")");
        else
        	praiseText.setText("顶一下");

        // The like button is disabled for workouts whose id is already found in
        // AppSettings.feedLikes.
        if(AppSettings.feedLikes.indexOf(String.valueOf(feeditem.workoutId)) == -1)
        	feedpraiseiconlayout.setEnabled(true);
        else
        	feedpraiseiconlayout.setEnabled(false);

        View commentIconLayout = view1.findViewById(R.id.feed_operation_comment_layout);
        commentIconLayout.setTag(feeditem);
        commentIconLayout.setOnClickListener(feedFragment.commentToggleListener);
        
        View delLayout = view1.findViewById(R.id.feed_operation_del_layout);
        // The owner check calls equals on feeditem.title, so title must not be null. The owner
        // gets the delete button in place of the comment button.
        if(feeditem.title.equals(feedFragment.userId)){
        	delLayout.setVisibility(View.VISIBLE);
        	delLayout.setTag(feeditem);
        	delLayout.setOnClickListener(new FeedWorkoutDeleteClickListener(this, feeditem));
        	commentIconLayout.setVisibility(View.GONE);
        }else{
        	delLayout.setVisibility(View.GONE);
        	commentIconLayout.setVisibility(View.VISIBLE);
        }

        View shareToWeixinButtonLayout = view1.findViewById(R.id.feed_operation_share_to_weixin_button_layout);
        View sshareToWeixinButton = view1.findViewById(R.id.feed_content_area);
        // The share button's tag is the content area view, not the workout; the workout reaches
        // shareWorkout through the listener.
        shareToWeixinButtonLayout.setTag(sshareToWeixinButton);
        shareToWeixinButtonLayout.setOnClickListener(new FeedWorkoutShareClickListener(this, feeditem));

        return view1;
    }

}
