/*
 * Builds the summary page of one topic inside a TopicDetailOld host. newInstance stores the topic
 * as a parcelable argument, onCreate reads it back, and onCreateView inflates the layout and shows
 * or hides each section (title, media or map, location, rating, stats grid, description, shared
 * contacts, members, visitors, action button) from the topic's type, join state and lists. The
 * small listener classes in this package hold the fragment and read its host, topic and adapters;
 * updateRating redraws the like and dislike controls, and addFriends and addMembers send
 * selections to the server and append them to the topic's lists.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AutoActionTextView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.ui.views.RatioBar;
import com.evtabex.bicycle.ui.views.ScrollImageView;
import com.evtabex.bicycle.ui.views.SummaryValueGridView;

import java.util.ArrayList;
import java.util.List;

public final class TopicSummaryFragment extends BaseNetFragment {

	/**
	 * Set in onAttach by casting the activity, so the fragment can only be attached to a
	 * TopicDetailOld; the listeners use its warnings, button listeners and currentUser.
	 */
	TopicDetailOld host;
	/**
	 * Read from the "topic" argument in onCreate; onCreateView dereferences it unchecked, so the
	 * fragment must be built with that argument, as newInstance does.
	 */
	Topic topic;
	LayoutInflater inflater;
	/**
	 * Shared by the screenshot route tip and the static map, whichever onCreateView shows.
	 */
	View.OnClickListener routeMapClickListener = new RouteMapClickListener(
			this);

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (TopicDetailOld) activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.topic = (Topic) bundle.getParcelable("topic");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with no parent, so the root's XML layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.activity_detail_summary, null);

		TextView title = (TextView) view.findViewById(R.id.title);
		// With no usable country the title falls back to a date and time: getRegion() must then
		// parse as a long count of milliseconds, or parseLong throws NumberFormatException. The
		// string "null" counts as missing.
		if (topic.getCountry() == null
				|| topic.getCountry().equals("null")
				|| topic.getCountry().equals("")) {
			title.setText(DateFormat.format("yyyy/MM/dd k:mmaa", Long.parseLong(topic.getRegion())));
		}
		else {
			if (topic.getCountry() != null) {
				title.setText(topic.getCountry());	
			}
		}

		((TextView) view.findViewById(R.id.creator)).setText(this.topic.username);

		// Media wins over the map: with at least one media the screenshot strip shows, and its
		// route tip is clickable only if a workout topic has a workout or the topic has points;
		// without media the static map stub is used when there is such a route or both coordinates
		// are positive.
		if (topic.medias != null && topic.medias.size() > 0) {
			ViewStub imgStub = (ViewStub) view.findViewById(R.id.viewstub_nav_screenshot);
			imgStub.inflate();
			((ScrollImageView) view.findViewById(R.id.screenshotFrame)).setMedias(topic.medias);
			if ((topic.isWorkoutType() && topic.workouts != null && topic.workouts.size() > 0) ||
				(topic.pointsOfInterest != null && topic.pointsOfInterest.size() > 0)) {
				view.findViewById(R.id.routeMapImageTip).setOnClickListener(routeMapClickListener);
			}
			else {
				view.findViewById(R.id.routeMapImageTip).setVisibility(View.GONE);
			}
		}
		else if ((topic.isWorkoutType() && topic.workouts != null && topic.workouts.size() > 0) ||
				(topic.pointsOfInterest != null && topic.pointsOfInterest.size() > 0) ||
				(topic.getLatitude() > 0 && topic.getLongitude() > 0)) {
			ViewStub mapStub = (ViewStub) view.findViewById(R.id.viewstub_nav_map);
			mapStub.inflate();
			GoogleStaticMapView mapImage = (GoogleStaticMapView)view.findViewById(R.id.RouteMapImage);
			// Non-route topics with a workout draw that workout's paths when it has any; every
			// other case lets the map build from the topic. Example: a topic with only positive
			// coordinates gets the map, but a click on it finds no workout or points and does
			// nothing.
			if(!topic.isRouteType() && topic.workouts != null && topic.workouts.size() > 0) {
				Workout w = (Workout) topic.workouts.get(0);
				if(w.getPaths() != null){
					mapImage.setPaths(w.getPaths());
				}
				else {
					mapImage.setTopic(topic);
				} 
			}
			else {
				mapImage.setTopic(topic);
			}
			mapImage.setBackgroundResource(R.color.world_sea);
			mapImage.setOnClickListener(routeMapClickListener);
		}

		// Location line only for group topics whose source key is neither null nor the string
		// "null".
		if (topic.isGroupType()&&topic.getSourceKey()!= null && !topic.getSourceKey().equals("null")) {
			TextView locText = ((TextView) view.findViewById(R.id.locText));
			locText.setText("圈子位置： "+topic.getSourceKey());
		} else {
			((View) view.findViewById(R.id.locText)).setVisibility(View.GONE);
		}

		// These four views must be assigned before updateRating runs at the end of this block,
		// since it dereferences all of them.
		likeButton = (ImageView) view.findViewById(R.id.like);
		likeButton.setOnClickListener(new LikeClickListener(this));
		dislikeButton = (ImageView) view.findViewById(R.id.dislike);
		dislikeButton.setOnClickListener(new DislikeClickListener(this));
		ratingSummary = (TextView) view.findViewById(R.id.ratingSummary);
		ratingBar = (LinearLayout) view.findViewById(R.id.ratingBar);
		// The user can like unless indexOf finds their id in categoryName, and dislike unless it
		// finds it in dislikes; the counts shown come from minPeople for likes and sortOrder for
		// dislikes.
		boolean canLikeIt = this.topic.categoryName == null
				|| this.topic.categoryName.indexOf(host.currentUser.getUserId()) == -1;
		boolean canDislikeIt = this.topic.dislikes == null
				|| this.topic.dislikes.indexOf(host.currentUser.getUserId()) == -1;
		this.updateRating(this.topic.minPeople, this.topic.sortOrder, canLikeIt, canDislikeIt);

		SummaryValueGridView gridView = (SummaryValueGridView) view
				.findViewById(R.id.SummaryValueGrid);
		// The stats grid shows for activity topics with positive start and end latitude, or for
		// non-group topics with at least one workout.
		if ((topic.isActivityType()&&topic.getLatitude() > 0 && topic
				.getEndLatitude() > 0)
				|| (topic.workouts != null && topic.workouts.size() > 0 && !topic.isGroupType())) {
			SummaryAdapter safeimageAdapter = new SummaryAdapter(
					this.getActivity(), topic);
			gridView.setAdapter(safeimageAdapter);
		} else {
			gridView.setVisibility(View.GONE);
		}
		
		AutoActionTextView desc = (AutoActionTextView) view
				.findViewById(R.id.routeDesc);
		// Workout topics at join state 0 get an editable description prefilled from getZipCode()
		// and a save button; other topics show that value read-only, or hide the description and
		// its title when it is null or "null".
		if(topic.getJoinState() == 0&&topic.isWorkoutType())
		{
			desc.setVisibility(View.GONE);
			View dec_ed = view.findViewById(R.id.desc_edit_container);
			dec_ed.setVisibility(View.VISIBLE);
			TextView desc_ed = (TextView) view.findViewById(R.id.desc_edittext);
			if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
				desc_ed.setText(topic.getZipCode()+"");
			}

			View btn_save = view.findViewById(R.id.btn_save);
			btn_save.setOnClickListener(new SaveDescriptionListener(this, desc_ed));
			
		} else if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
			desc.setText(topic.getZipCode()+"");
			desc.setVisibility(View.VISIBLE);
			view.findViewById(R.id.routeDescTitle).setVisibility(View.VISIBLE);
		} else {
			desc.setVisibility(View.GONE);
			view.findViewById(R.id.routeDescTitle).setVisibility(View.GONE);
		}

		NoScrollGridView friendsWhoGroupThisRouteView = (NoScrollGridView) view
				.findViewById(R.id.friendsAndGroups);

		// Shared-contacts grid: shown when the topic already has shared contacts, or when join
		// state 0, not high level and activity type allow adding; only the latter case turns on
		// the add button.
		if ((this.topic.sharedContacts != null && this.topic.sharedContacts
				.size() > 0)
				|| topic.getJoinState() == 0 && !topic.isHighLevel() && topic.isActivityType()) {
			// A null list is replaced by an empty one stored back on the topic, so setItems gets a
			// list and addFriends can append to it later.
			if (this.topic.sharedContacts == null) {
				this.topic.sharedContacts = new ArrayList<Contact>();
			}

			view.findViewById(R.id.friendsWhoGroupThisRoute).setVisibility(
					View.VISIBLE);
			
			friendsWhoGroupThisRouteView.setVisibility(View.VISIBLE);
			friendsWhoGroupThisRouteView.setGravity(Gravity.CENTER);
			friendsWhoGroupThisRouteView.setHorizontalSpacing(5);
			friendsWhoGroupThisRouteView.setVerticalSpacing(5);
			DisplayMetrics displaymetrics = getResources()
					.getDisplayMetrics();
			// Columns are (screen width minus both paddings minus 20) divided by the pixels for 68
			// dp, using integer division. Example: 1080 px wide, no padding and 204 px per cell
			// give 1060 / 204 = 5 columns.
			friendsWhoGroupThisRouteView
					.setNumColumns((displaymetrics.widthPixels
							- friendsWhoGroupThisRouteView.getPaddingLeft()
							- friendsWhoGroupThisRouteView.getPaddingRight() - 20)
							/ GraphUiHelper.dpToPx(this.getActivity(), 68.0F));
			groupAdapter = new ContactAdapter(this.getActivity());
			if (topic.getJoinState() == 0 && !topic.isHighLevel() && topic.isActivityType()) {
				groupAdapter.setShowAddButton(true);
			}

			// contactLongClickListener is a field initialised during construction, so it is
			// already set here even though it is declared further down.
			groupAdapter.setDeleteListener(contactLongClickListener);

			groupAdapter.setItems(this.topic.sharedContacts);
			friendsWhoGroupThisRouteView
					.setOnItemClickListener(new GroupItemClickListener(this));
			friendsWhoGroupThisRouteView.setAdapter(groupAdapter);
		} else {
			view.findViewById(R.id.friendsWhoGroupThisRoute).setVisibility(
					View.GONE);

			((View) friendsWhoGroupThisRouteView)
					.setVisibility(View.GONE);
		}

		NoScrollGridView friendsWhoJoinedThisRouteView = (NoScrollGridView) view
				.findViewById(R.id.friendsAndNeighbors);

		// Members grid: shown at join state 0 on an activity or group topic, or whenever the topic
		// has contacts.
		if ((topic.getJoinState() == 0&&(topic.isActivityType()||topic.isGroupType()))
				|| (this.topic.contacts != null && this.topic.contacts.size() > 0)) {
			if (this.topic.contacts == null) {
				this.topic.contacts = new ArrayList<Contact>();
			}
			String title_str = "成员数:" + this.topic.contacts.size();

			TextView header = (TextView) view
					.findViewById(R.id.friendsWhoJoinedThisRoute);
			header.setVisibility(View.VISIBLE);
			if(topic.getTopicType() == 4)
			{
				header.setText("最近签到");
			}
			
			// At eight or more members the header becomes a link to the full list, with only the
			// text inside the parentheses coloured. Example: the type 4 header is 12 characters
			// long with its opening parenthesis at index 4, so the span runs from 5 to 11 and
			// leaves the closing one plain; the other header has its parenthesis at 5 and spans 6
			// to 12.
			if(this.topic.contacts.size()>=8)
			{
				int forecolor =getResources().getColor(R.color.text_nick_name);
				if(topic.getTopicType() == 4)
				{
					String foldStr = "最近签到(点击查看更多)";
					SpannableString SS=new SpannableString(foldStr);
					SS.setSpan(new ForegroundColorSpan(forecolor), 5, foldStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					header.setText(SS);
				}
				else
				{
					String foldStr = "参与的成员(点击查看更多)";
					SpannableString SS=new SpannableString(foldStr);
					SS.setSpan(new ForegroundColorSpan(forecolor), 6, foldStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					header.setText(SS);
				}
				header.setOnClickListener(new MemberListClickListener(this));
			}

			friendsWhoJoinedThisRouteView.setVisibility(View.VISIBLE);
			friendsWhoJoinedThisRouteView.setGravity(Gravity.CENTER);
			friendsWhoJoinedThisRouteView.setHorizontalSpacing(5);
			friendsWhoJoinedThisRouteView.setVerticalSpacing(5);
			DisplayMetrics displaymetrics = getActivity().getResources()
					.getDisplayMetrics();
			friendsWhoJoinedThisRouteView
					.setNumColumns((displaymetrics.widthPixels
							- friendsWhoJoinedThisRouteView.getPaddingLeft()
							- friendsWhoJoinedThisRouteView.getPaddingRight() - 20)
							/ GraphUiHelper.dpToPx(this.getActivity(), 68.0F));
			joinedAdapter = new ContactAdapter(host);
			// Add button only for join state 0, not high level, and topic type other than 4.
			if (topic.getJoinState() == 0 && !topic.isHighLevel()&&topic.getTopicType() != 4) {
				joinedAdapter.setShowAddButton(true);
			}
			friendsWhoJoinedThisRouteView.setAdapter(joinedAdapter);
			joinedAdapter.setItems(this.topic.contacts);
			friendsWhoJoinedThisRouteView
					.setOnItemClickListener(new JoinedItemClickListener(this));

		} else {
			
			view.findViewById(R.id.friendsWhoJoinedThisRoute).setVisibility(
					View.GONE);
			((View) friendsWhoJoinedThisRouteView)
					.setVisibility(View.GONE);
		}
		

		NoScrollGridView friendsWhoVisitorThisRouteView = (NoScrollGridView) view
				.findViewById(R.id.friendsAndVisitors);
		// coverUrl holds a comma-separated list of visitor ids here; the grid shows when it is
		// neither empty nor the string "null".
		if (this.topic.coverUrl != null && !this.topic.coverUrl.equals("") && !this.topic.coverUrl.equals("null")) {
			String title_str = "访问数:" + this.topic.coverUrl.split(",").length;
		
			view.findViewById(R.id.friendsWhoVisitorThisRoute).setVisibility(
					View.VISIBLE);

			friendsWhoVisitorThisRouteView.setVisibility(View.VISIBLE);
			friendsWhoVisitorThisRouteView.setGravity(Gravity.CENTER);
			friendsWhoVisitorThisRouteView.setHorizontalSpacing(5);
			friendsWhoVisitorThisRouteView.setVerticalSpacing(5);
			DisplayMetrics displaymetrics = getActivity().getResources()
					.getDisplayMetrics();
			friendsWhoVisitorThisRouteView
					.setNumColumns((displaymetrics.widthPixels
							- friendsWhoVisitorThisRouteView.getPaddingLeft()
							- friendsWhoVisitorThisRouteView.getPaddingRight() - 20)
							/ GraphUiHelper.dpToPx(this.getActivity(), 68.0F));
			String[] results = this.topic.coverUrl.split(",");
			List<Contact> contactsList = new ArrayList<Contact>();
			// Breaks once i exceeds 8, so at most nine visitors are shown: 12 ids yield entries 0
			// to 8. Each id fills the nickname, jid and name of a new Contact.
			for (int i = 0; i < results.length; i++) {
				if (i > 8) {
					break;
				}
				Contact c = new Contact();
				String jid = results[i];
				c.setNickname(jid);
				c.jid = jid;
				c.setName(jid);
				contactsList.add(c);
			}
			visitorAdapter = new ContactAdapter(host);
			visitorAdapter.setShowAddButton(false);
			visitorAdapter.hideName();
			friendsWhoVisitorThisRouteView.setAdapter(visitorAdapter);
			visitorAdapter.setItems(contactsList);
			friendsWhoVisitorThisRouteView
					.setOnItemClickListener(new VisitorItemClickListener(this));

		} else {
			view.findViewById(R.id.friendsWhoVisitorThisRoute).setVisibility(
					View.GONE);
			((View) friendsWhoVisitorThisRouteView)
					.setVisibility(View.GONE);
		}
		
		
		// The action button's text and host listener depend on topic kind and join state; activity
		// is checked first, then group, then type 4, then workout, and any other topic hides the
		// button.
		Button dlButton = (Button) view.findViewById(R.id.buy_button);
		
		if (topic.isActivityType()) {
	
			if (topic.getJoinState() == 0) // 邀请
			{
				dlButton.setText(R.string.strInvite);
				dlButton.setOnClickListener(host.refreshClickListener);
			} 
			else if (topic.getJoinState() == 1) // 退出
			{
				dlButton.setText("退出活动");
				dlButton.setOnClickListener(host.favoriteClickListener);
			} 
			else if (topic.getJoinState() == 2) // 取消关注
			{
				
				dlButton.setText(R.string.strUnobserve);
				dlButton.setOnClickListener(host.shareClickListener);
			} 
			else 
			{
				// For join states other than 0, 1 and 2, host mode 1 offers accepting an
				// invitation and any other mode offers applying to join.
				if (topic.isActivityType() && host.getMode()==1) {
					
					dlButton.setText(R.string.strInviteAccept);
					dlButton.setOnClickListener(host.followClickListener);
				} else {
					dlButton.setText(R.string.strApplyJoin); // 申请加入 request to
																// join
					dlButton.setOnClickListener(host.replyClickListener);
				}
			}

		} else if (topic.isGroupType()) {

			if (topic.getJoinState() == 0) // 邀请
			{
				dlButton.setText(R.string.strInvite);
				dlButton.setOnClickListener(host.refreshClickListener);
			} else if (topic.getJoinState() == 1) // 退出
			{
				dlButton.setText("退出该圈子");
				dlButton.setOnClickListener(host.favoriteClickListener);
			} 
			else if (topic.getJoinState() != 0 && topic.getJoinState() != 1)
			{
				
				dlButton.setText(R.string.strApplyJoin); // 申请加入 request to
															// join
				dlButton.setOnClickListener(host.replyClickListener);

			}

		} else if (topic.getTopicType() == 4) {

			// Type 4 picks one text and host listener for state 0, one for state 2, and one for
			// any other state.
			if (topic.getJoinState() == 0) // 分享
			{
				dlButton.setText("分享给好友");
				dlButton.setOnClickListener(host.likeClickListener);
			} else if (topic.getJoinState() == 2)
			{
				dlButton.setText("取消计划");
				dlButton.setOnClickListener(host.shareClickListener);
			} else if (topic.getJoinState() != 0 && topic.getJoinState() != 2) {

				dlButton.setText("加到我的计划");
				dlButton.setOnClickListener(host.moreClickListener);

			}
		} else if (topic.isWorkoutType()) {
			// Workout topics keep the button only at join state 0.
			if (topic.getJoinState() == 0) // 分享
			{
				dlButton.setText("分享给好友");
				dlButton.setOnClickListener(host.likeClickListener);
			} else {
				dlButton.setVisibility(View.GONE);
			}
		} else {
			dlButton.setVisibility(View.GONE);

		}
		return view;
	}

	/**
	 * Assigned in onCreateView and reused by every updateRating call.
	 */
	private ImageView likeButton;
	private ImageView dislikeButton;
	private LinearLayout ratingBar;
	private TextView ratingSummary;

	/**
	 * Redraws both rating buttons and the summary: a button that cannot be used gets its gray
	 * drawable and stops taking clicks. The summary reads like count, likes label, dislike count,
	 * dislikes label, so counts 3 and 1 give "3 <likes>, 1 <dislikes>"; the old ratio bar is
	 * removed first so repeated calls keep a single bar.
	 */
	protected final void updateRating(int likeCnt, int dislikeCnt,
			boolean canLikeIt, boolean canDislikeIt) {
		int res = R.drawable.like_blueish;
		if (canLikeIt) {
			res = R.drawable.like_blueish;
			likeButton.setClickable(true);
		} else {
			res = R.drawable.like_gray;
			likeButton.setClickable(false);
		}
		likeButton.setBackgroundResource(res);

		if (canDislikeIt) {
			res = R.drawable.dislike_blueish;
			dislikeButton.setClickable(true);
		} else {
			res = R.drawable.dislike_gray;
			dislikeButton.setClickable(false);
		}
		dislikeButton.setBackgroundResource(res);
		likeButton.invalidate();
		dislikeButton.invalidate();
		ratingSummary.setText(likeCnt + " " +getActivity().getResources().getString(R.string.strLikes)+", "+dislikeCnt +" "+ getActivity().getResources().getString(R.string.strDislikes) );

		ratingBar.removeAllViews();
		RatioBar rb = new RatioBar(getActivity());
		// Bar width is screen width minus 128 dip units: at 720 px and a unit of 2.0 that is 720 -
		// 256 = 464 px.
		int barWidth = (int) (GraphUiHelper.getScreenWidth(getActivity()) - 128.0F * GraphUiHelper
				.getDipUnit((Context) getActivity()));
		rb.setBarValues(likeCnt, dislikeCnt, barWidth);
		ratingBar.addView(rb);
		ratingSummary.invalidate();
		ratingBar.invalidate();
	}

	@Override
	protected final void onServiceReady() {
		
	}

	@Override
	protected final void onServiceUnbound() {
		
	}

	@Override
	protected final void onViewReady(View container) {
		
	}

	/**
	 * Created with the fragment during construction and handed to the group adapter as its delete
	 * listener.
	 */
	View.OnClickListener contactLongClickListener = new ContactLongClickListener(this);
	/**
	 * Use this factory: onCreate reads the topic back from the same "topic" key.
	 */
	public static TopicSummaryFragment newInstance(Topic topic) {
		TopicSummaryFragment fragment = new TopicSummaryFragment();
		Bundle args = new Bundle();
		args.putParcelable("topic", topic);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sends the comma-separated ids to the server as new affiliations of this topic (creation time
	 * as id, plus its type name), then resolves each id with getGroupContact, appends the found
	 * contacts to sharedContacts and refreshes groupAdapter. Unknown ids are skipped; ids already
	 * present are not checked, so a repeat is appended again.
	 */
	public final void addFriends(String selectedJids) {
		try {
			TopicManager.getInstance().addAffiliation(this.topic.getCreateTime(),
					Topic.getTypeName(this.topic.getTopicType()), selectedJids);
			String[] sharedJids = selectedJids.split(",");

			for (String nickname : sharedJids) {
				Contact c = ContactService.getInstance().getGroupContact(nickname);
				if (c != null) {
					if (topic.sharedContacts == null) {
						topic.sharedContacts = new ArrayList<Contact>();
					}
					topic.sharedContacts.add(c);
				}
			}
			// groupAdapter is assigned only when onCreateView built the shared-contacts grid, so
			// this expects that grid to exist.
			groupAdapter.setItems(topic.sharedContacts);
		} catch (Exception e) {
			GraphUiHelper.showToast(getActivity(),
					"请求失败，请稍后重试!", false);
		}
		finally{
			GraphUiHelper.dismissProgress();
		}
	}

	/**
	 * Same flow as addFriends, for members: ids are resolved with findContactByUserName and shown in
	 * joinedAdapter.
	 */
	public final void addMembers(String selectedJids) {
		try {
			TopicManager.getInstance().addMember(this.topic.getCreateTime(), selectedJids);
			String[] sharedJids = selectedJids.split(",");
			
			for (String nickname : sharedJids) {
				Contact c = ContactService.getInstance().findContactByUserName(nickname);
				if (c != null) {
					if (topic.contacts == null) {
						topic.contacts = new ArrayList<Contact>();
					}
					topic.contacts.add(c);
				}
			}
			// joinedAdapter is likewise assigned only when onCreateView showed the members grid.
			joinedAdapter.setItems(topic.contacts);
		} catch (Exception e) {
			GraphUiHelper.showToast(getActivity(),
					"请求失败，请稍后重试!", false);
		}
		finally{
			GraphUiHelper.dismissProgress();
		}
	}
	/**
	 * Set in onCreateView only for the grids it shows, and read by the item click listeners and by
	 * addFriends and addMembers.
	 */
	ContactAdapter groupAdapter;
	ContactAdapter joinedAdapter;
	ContactAdapter visitorAdapter;

}
