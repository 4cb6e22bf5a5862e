/*
 * Binds the activity's tracks list to feed-style rows. Each row shows the owner's avatar and name,
 * the date and relative age, and a sport icon and name. Below those come an optional summary,
 * location and weather, and a static map of the paths or of the start point. Last are an image
 * grid for media and up to five comments. A recycled row view is reused when one is given. Any
 * exception while filling a row is printed, and the partly filled view is still returned.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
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
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.SmileyParser;
import com.evtabex.bicycle.utils.WeatherInfo;

/**
 * getCount, getItem and getView all read activity.tracks directly, so they see the same list at
 * bind time.
 */
final class WorkoutListAdapter extends BaseAdapter {
		
		public final int getCount()
		{
			return activity.tracks.size();
		}

		public final Object getItem(int position)
		{
			return activity.tracks.get(position);
		}

		public final long getItemId(int position)
		{
			// Every row reports id 0, so item ids cannot tell rows apart.
			return 0;
		}

		public final View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			// A new row is inflated only when no recycled view is passed in; because rows are
			// reused, the optional parts below set their visibility for both the present and the
			// absent case.
			if (convertView == null)
			{
				view = View.inflate(activity.context, R.layout.listitem_workout2,null);
			}
			else
			{
				view = convertView;
			}
			try
			{
				Workout workout = (Workout) activity.tracks.get(position);
				
				// This width is the base for both the map size and the grid column width below.
				int listWidth = ManualTrackListActivity.getItemWidth(activity);
				//设置用户信息
				AvatarImageView imgIcon = (AvatarImageView)view.findViewById(R.id.feed_title_user_icon);
				
				// The avatar and its surrounding layout both carry the row's workout as their tag,
				// so the view itself identifies which workout it shows.
				imgIcon.setTag(workout);
				if (workout.avatarId != null)
				{
					String avatarUrl = workout.avatarId;
					int size = GraphUiHelper.dpToPx(activity.context, 36);

					// relative avatar ids are resolved against the feed media server
					if (!avatarUrl.toLowerCase().startsWith("http"))
					{
						// Example: with id abc and 36 dp converting to 72 px, the URL is the feed
						// URL followed by media.do?id=abc&size=72x72. The lowercase check means
						// ids that start with HTTP or https are used unchanged.
						avatarUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", avatarUrl);
						avatarUrl = avatarUrl + String.format("&size=%sx%s", size, size);
					}
					ImageLoader.getInstance().displayImage(avatarUrl, imgIcon,
																Chat.avatarOptions);
				}
				else
				{
					// Setting the default image also replaces an avatar left over from a recycled
					// row.
					imgIcon.setImageResource(R.drawable.default_avatar);
				}
				View iconLayout = view.findViewById(R.id.feed_title_user_icon_layout);
				iconLayout.setTag(workout);
				iconLayout.setClickable(true);
				
				TextView tvNick = (TextView)view.findViewById(R.id.feed_title_nickname);
				tvNick.setText(workout.username);
				
				TextView tvAction = (TextView)view.findViewById(R.id.feed_title_action);
				
				// resultDistance is used as a timestamp in milliseconds here and shown as
				// year/month/day followed by hour and minutes.
				CharSequence date = DateFormat.format("yyyy/MM/dd k:mm", (workout.resultDistance));
				tvAction.setText(date);
				tvAction.setVisibility(View.VISIBLE);
				
				// The relative age is cleared, then set only for a positive value, computed as now
				// minus that value.
				TextView tvTime = (TextView)view.findViewById(R.id.feed_title_time);
				tvTime.setText(null);
				if (workout.resultDistance > 0)
				{
					// Example: a value 90000 ms older than the current time passes 90000 to
					// formatTimeAgo; zero or negative values leave the time text empty.
					tvTime.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - workout.resultDistance));
				 
				}
				
				View layoutSecondBar = view.findViewById(R.id.feed_title_second_bar);
				layoutSecondBar.setVisibility(View.VISIBLE);
				// The workout's status field is used as the sport type for both the icon, tinted
				// with the green color resource, and the name.
				int sportType = workout.status;
				ImageView imageView = (ImageView) view.findViewById(R.id.routeSportIcon);
				imageView.setImageDrawable(SportType.createIcon(sportType, R.color.EndoGreen));
				imageView.setVisibility(View.VISIBLE);
				
				
				TextView tvDistance = (TextView)view.findViewById(R.id.feed_title_distance);
				tvDistance.setVisibility(View.VISIBLE);
				// The int passed here is a string resource id, so the view shows the sport's
				// localized name.
				tvDistance.setText(SportType.getNameResIdOf(sportType));
 
				
				TextView tvTopicSummary = (TextView)view.findViewById(R.id.feed_content_topic_summary);
				// getValue is called once for the check and again for the text; a null result
				// hides the view, and the location below follows the same rule.
				if (workout.getValue("summary") != null)
				{
					tvTopicSummary.setText(workout.getValue("summary"));
					tvTopicSummary.setVisibility(View.VISIBLE);
				}
				else
				{
					tvTopicSummary.setVisibility(View.GONE);
				}
			
				TextView tvLoc = (TextView)view.findViewById(R.id.feed_content_loc);
				CharSequence value = workout.getValue("location");
				if (value != null)
				{
					tvLoc.setText(value);
					tvLoc.setVisibility(View.VISIBLE);
				}
				else
				{	
					tvLoc.setVisibility(View.GONE);
				}
				WeatherInfo wthr = workout.getWeather();
				
				TextView tvWthr= (TextView)view.findViewById(R.id.feed_title_lbs);
				ImageView imgTrophyIcon = (ImageView)view.findViewById(R.id.routeTrophyIcon);
				// The trophy icon's visibility follows the weather text, and both are hidden when
				// the workout has no weather.
				if (wthr != null)
				{
					tvWthr.setText(wthr.toString());

					tvWthr.setVisibility(View.VISIBLE);
					imgTrophyIcon.setVisibility(View.VISIBLE);
					layoutSecondBar.setVisibility(View.VISIBLE);				
				}
				else
				{
					tvWthr.setVisibility(View.GONE);
					imgTrophyIcon.setVisibility(View.GONE);
				}	
			
				
				TextView tvContentTitle = (TextView)view.findViewById(R.id.feed_content_title);
				// The content title is hidden in every row.
				tvContentTitle.setVisibility(View.GONE);
		
				View imageBig = view.findViewById(R.id.LinearLayoutImageBigTemplate1);
				
				if (workout.getPaths() != null)
				{
					imageBig.setVisibility(View.VISIBLE);
					final GoogleStaticMapView map = (GoogleStaticMapView)view.findViewById(R.id.ImageViewMap);
					
					map.setVisibility(View.VISIBLE);
					map.setPaths(workout.getPaths());
					map.setTag(workout.getPaths());
					// Example: with a 720 px list and 24 px margins on each side, the map image is
					// requested 672 px wide and 130 dp high.
					map.loadMapImage(
							listWidth 
							- activity.context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left)
							- activity.context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right),		
							GraphUiHelper.dpToPx(activity.context, 130));
				}
				else
				{
					imageBig.setVisibility(View.VISIBLE);
					GoogleStaticMapView map = (GoogleStaticMapView)view.findViewById(R.id.ImageViewMap);
					// Without paths the map is still shown, with one marker written in lon,lat
					// order from the start coordinates.
					double lat = workout.getDouble("startLat");
					double lon = workout.getDouble("startLon");
					map.setVisibility(View.VISIBLE);
					map.setMarkers(lon+","+lat);
				}
				TextView tvSummary = (TextView)view.findViewById(R.id.feed_content_summary);
				if (workout.getValue("description") != null)
				{
					tvSummary.setVisibility(View.VISIBLE);
					tvSummary.setText(workout.getValue("description"));
				}
				else
				{			
					tvSummary.setVisibility(View.GONE);
				}
				
				View mediaContainer = view.findViewById(R.id.feedMediaContainer);
				// The grid appears only for a non-empty lapList, whose items are handed to the
				// grid adapter as media URLs.
				if (workout.lapList != null && workout.lapList.size() != 0)
				{
					mediaContainer.setVisibility(View.VISIBLE);
					NoScrollGridView gridView = (NoScrollGridView)view.findViewById(R.id.feed_image_grids);
					// A new grid adapter is created each time the row is bound, sized for this
					// row's item count.
					FeedImageGridAdapter adapter = new FeedImageGridAdapter(activity.context);
					gridView.setGravity(10);
					gridView.setHorizontalSpacing(5); 
					gridView.setVerticalSpacing(5);
					
					int mediaCount = workout.lapList.size();
					
					int width = listWidth
							- activity.context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left)
							- activity.context.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right);
					
					// The extra 15 px is removed before dividing into columns. Example: a 672 px
					// content width becomes 657.
					width -= 15;
				 
					// Three or more items use 3 columns of 657 / 3 = 219 px squares; one or two
					// items use 2 columns of 657 / 2 = 328 px, because integer division drops the
					// remainder.
					if (mediaCount > 2)
					{
						gridView.setNumColumns(3);
						int imageWidth = width / 3;
						
						gridView.setColumnWidth(imageWidth);
						adapter.setSize(imageWidth, imageWidth);
					}
					else
					{
						gridView.setNumColumns(2); 
						int imageWidth = width / 2;
						gridView.setColumnWidth(imageWidth);
						adapter.setSize(imageWidth, imageWidth);
					}
					
					adapter.addMediaUrls(workout.lapList);
					gridView.setAdapter(adapter);
					
					// The click listener gets this adapter and the row's workout, so a tap opens
					// the gallery for this workout's media.
					gridView.setOnItemClickListener(new WorkoutListMediaItemClickListener(this, workout));
					
				}
				else
				{
					mediaContainer.setVisibility(View.GONE);
				}
				
				
				View commentContainer = view.findViewById(R.id.feed_comment_area);
				if (workout.segmentList != null && workout.segmentList.size() != 0)
				{
					// The more-comments hint is hidden only when lapCount and the comment list
					// size are both below 5. Example: 3 comments with lapCount 7 still show it.
					if (workout.lapCount < 5 && workout.segmentList.size() < 5)
						commentContainer.findViewById(R.id.commentMoreTipsText).setVisibility(View.GONE);
					else 
						commentContainer.findViewById(R.id.commentMoreTipsText).setVisibility(View.VISIBLE);
					int highlightColor =activity.context.getResources().getColor(R.color.text_nick_name);

					commentContainer.setVisibility(View.VISIBLE);
					// Only five slots exist, so comments after the fifth are not shown, and slots
					// past the list's end are hidden.
					TextView[] views = new TextView[5];
					views[0] = (TextView)commentContainer.findViewById(R.id.TextViewComment1);
					views[1] = (TextView)commentContainer.findViewById(R.id.TextViewComment2);
					views[2] = (TextView)commentContainer.findViewById(R.id.TextViewComment3);
					views[3] = (TextView)commentContainer.findViewById(R.id.TextViewComment4);
					views[4] = (TextView)commentContainer.findViewById(R.id.TextViewComment5);
					
					for (int i=0; i < 5; ++i)
					{
						TextView tvComment = views[i];
						if (i < workout.segmentList.size())
						{
							tvComment.setVisibility(View.VISIBLE);
							Comment replay = (Comment)workout.segmentList.get(i);
							// A comment without a username hides its slot instead of showing a
							// partial line.
							if (replay.username == null)
							{
								String info = "无效的评论数据:" + replay.getCommentId() + " content:" +replay.getContent();
								tvComment.setVisibility(View.GONE);
							}
							else
							{
								// Clears text from a recycled row, because the lines below append
								// to the view's text instead of replacing it.
								tvComment.setText(null);
								if (replay.parentUsername == null)
								{
									SpannableString sppuser1 = new SpannableString(replay.username + ": ");
									// Only the username is colored: for a 4-letter username the
									// span covers characters 0 to 3, and the following ": " stays
									// plain.
									sppuser1.setSpan(new ForegroundColorSpan(highlightColor), 0, replay.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvComment.append(sppuser1);

									// The comment body goes through SmileyParser before being
									// appended after the colored name.
									tvComment.append(SmileyParser.getInstance(activity.context).parse(replay.getContent()));
								}
								else
								{
									// Replies show the username, the plain reply word, the parent
									// username and ": ", with both names colored, followed by the
									// parsed content.
									SpannableString sppuser1 = new SpannableString(replay.username);
									sppuser1.setSpan(new ForegroundColorSpan(highlightColor), 0, replay.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvComment.append(sppuser1);
									tvComment.append(" 回复 ");
									SpannableString sppuser2 = new SpannableString(replay.parentUsername);
									sppuser2.setSpan(new ForegroundColorSpan(highlightColor), 0, replay.parentUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvComment.append(sppuser2);
									tvComment.append(": ");
									tvComment.append(SmileyParser.getInstance(activity.context).parse(replay.getContent()));
								}
							}
						}
						else
						{
							tvComment.setVisibility(View.GONE);	
						}
					}
				} 		
				else
				{
					commentContainer.setVisibility(View.GONE);
				}
			}catch (Exception ex)
			{
				// Any failure while filling the row, such as a failed cast of a list element, is
				// printed, and the view is returned filled as far as it got.
				ex.printStackTrace();
			}
			
			return view;
		}
		/**
		 * Supplies the tracks list, the context used for inflating views and resources, and the
		 * item width.
		 */
		final ManualTrackListActivity activity;

		WorkoutListAdapter(ManualTrackListActivity activity) {
			this.activity = activity;
		}
	}
