/*
 * Lists the members of one topic, identified by the "topicID" extra, in a pull-to-refresh list.
 * onCreate, refresh and loadMore all start a MemberListLoadTask through the shared loadTask field,
 * with arguments 0, 1 and 2. A new task starts only when no earlier one is still running.
 * bindContactView fills one row from a Contact: the shown name, the status line, the avatar and
 * its gray filter, the unread count and the time since the last message.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;
import com.evtabex.bicycle.utils.DateTextUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends MyActivity implements PullDownListener {
	PullToRefreshListView listView;
	MemberListAdapter memberAdapter;
	LayoutInflater inflater;
	List members = new ArrayList();
	long topicId;

	/**
	 * A null contact leaves the row untouched. Throughout, the literal string "null" counts as a
	 * missing value, the same as a Java null.
	 */
	static void bindContactView(MemberListActivity activity, View view, Contact contact) {
		if (contact != null) {
			TextView nameView = (TextView) view.findViewById(R.id.text1);
			if (contact.getRemark() != null && !contact.getRemark().equals("null")) {
				nameView.setText(contact.getRemark());
			} else {
				nameView.setText(contact.getName());
			}
			EmoteTextView statusView = (EmoteTextView) view.findViewById(R.id.text2);
			// 300: away, 400: do not disturb
			if (contact.getPriority() == 300) {
				int color = activity.getResources().getColor(R.color.text_nick_name);
				String text = activity.getResources().getString(R.string.contact_status_msg_away);
				SpannableString spannable = new SpannableString(text);
				spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				statusView.setText(spannable);
			} else if (contact.getPriority() == 400) {
				int color = activity.getResources().getColor(R.color.text_nick_name);
				String text = activity.getResources().getString(R.string.contact_status_msg_dnd);
				SpannableString spannable = new SpannableString(text);
				spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				statusView.setText(spannable);
			} else if (contact.getStatus() != null && !contact.getStatus().equals("null")) {
				statusView.setText(contact.getStatus());
			} else if (contact.getStatus() != null && !contact.getStatus().equals("null")) {
				statusView.setText(contact.getStatus());
			} else {
				statusView.setText("");
			}
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);
			iconView.setTag(contact);
			// Avatar choice in order: the launcher logo for the user's own entry, then an image
			// loaded from the nickname value, then a group head for group chats, then a default
			// avatar.
			if (contact.isSelf()) {
				iconView.setImageResource(R.drawable.ic_launcher_logo);
			} else if (contact.getNickname() != null) {
				String avatarUrl = contact.getNickname();
				int size = GraphUiHelper.dpToPx(activity, 68.0F);
				// A value not starting with "http" is taken as a media id and becomes a feed URL
				// with a square size, e.g. "media.do?id=abc&size=136x136" when 68 dp comes to 136
				// px.
				if (!avatarUrl.toLowerCase().startsWith("http")) {
					String url = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", avatarUrl);
					avatarUrl = url + String.format("&size=%sx%s", size, size);
				}
				ImageLoader.getInstance().displayImage(avatarUrl, iconView, CacheImageView.DISPLAY_OPTIONS);
			} else if (contact.isGroupChat() && contact.getNickname() == null) {
				iconView.setImageResource(R.drawable.list_grouphead_normal);
			} else {
				iconView.setImageResource(R.drawable.avatar);
			}
			// gray out the avatar of offline contacts
			if (contact.getPriority() == 100 && contact.getSubscription() == 1) {
				ColorMatrix matrix = new ColorMatrix();
				// Saturation 0 renders the avatar in grayscale; the else branch clears any filter
				// left from an earlier bind of the same view.
				matrix.setSaturation(0.0F);
				iconView.setColorFilter(new ColorMatrixColorFilter(matrix));
			} else {
				iconView.setColorFilter(null);
			}
			((ImageView) view.findViewById(R.id.stateicon)).setVisibility(View.GONE);
			TextView unreadView = (TextView) view.findViewById(R.id.unreadmsg);
			// A positive sort order is shown as the unread badge count; zero or less hides the
			// badge.
			if (contact.getSortOrder() > 0) {
				unreadView.setVisibility(View.VISIBLE);
				unreadView.setText(String.valueOf(contact.getSortOrder()));
			} else {
				unreadView.setVisibility(View.GONE);
			}
			TextView timeView = (TextView) view.findViewById(R.id.lastMsgTime);
			if (contact.mobile != null && !contact.mobile.equals("null")) {
				// mobile holds a millisecond timestamp as text, and the label shows the time
				// elapsed since then; a non-numeric value makes parseLong throw
				// NumberFormatException.
				timeView.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - Long.parseLong(contact.mobile)));
				timeView.setVisibility(View.VISIBLE);
			} else {
				timeView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.include_listview);
		listView = (PullToRefreshListView)findViewById(R.id.ListView);
		memberAdapter = new MemberListAdapter(this);
		listView.getListView().setAdapter(memberAdapter);
		listView.setOnPullDownListener(this);
		listView.getListView().setOnItemClickListener(new MemberItemClickListener(this));
		
		Intent intent = getIntent();
		// A missing extra gives 0, which is rejected with a toast and finish.
		topicId = intent.getLongExtra("topicID", 0);
		if(intent.getIntExtra("type", 0)==4){
			setTitle("签到成员列表");
		}
		if(topicId==0){
			GraphUiHelper.showToast(this,"无效的成员数据请求。",true);
			finish();
		}
		// The first load starts only when the list is empty and no task is running; otherwise the
		// pull indicator is stopped.
		if(memberAdapter.getCount()==0 && (loadTask==null ||(loadTask!=null && loadTask.getStatus()!=AsyncTask.Status.RUNNING))){
			loadTask = new MemberListLoadTask(this,0);
			loadTask.execute();
		} else{
			listView.setRefreshing(false);
		}
	}

	/**
	 * Shared by onCreate, refresh and loadMore, so that at most one load runs at a time.
	 */
	private MemberListLoadTask loadTask=null;
	
	@Override
	public final void refresh() {
		if (loadTask == null || (loadTask!=null&&loadTask.getStatus()!=AsyncTask.Status.RUNNING)) {
			loadTask = new MemberListLoadTask(this, 1);
			loadTask.execute();
		}
	}

	@Override
	public final void loadMore() {
		if (loadTask == null || (loadTask!=null&&loadTask.getStatus()!=AsyncTask.Status.RUNNING)) {
			loadTask = new MemberListLoadTask(this, 2);
			loadTask.execute();
		}
	}
	

	/**
	 * Both service hooks are overridden to do nothing on this screen.
	 */
	@Override
	protected final void onBeemSessionStart(){
		return;
	}
	
	@Override
	protected final void onServiceUnbound(){
	}
}
