/*
 * Lists the members sharing positions under one location tag, through a PoiAdapter that reads the
 * members list directly. start picks the tag from AppSettings and calls loadMembers, which shows
 * cached locations or subscribes for them; onEvent takes a 200000 event for that tag as the new
 * list. loading blocks overlapping refreshes and picks the info text, and visible makes onEvent
 * ignore events after stop.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.LocationSyncManager;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullDownListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemberStateView extends FrameLayout implements
		AdapterView.OnItemClickListener, PullDownListener {
	private final BaseAdapter adapter;
	private boolean visible = false;
	private boolean loading = false;
	/**
	 * Replaced in the constructor by 48dp in pixels; PoiAdapter uses it as the avatar's width and
	 * height.
	 */
	int avatarSize = 60;
	/**
	 * Set at construction and not reset by loadMembers, so event 6 cannot trigger a refresh within
	 * 5 seconds of creating the view.
	 */
	private long lastRefreshTime = System.currentTimeMillis();
	/**
	 * Read by PoiAdapter on each getCount and getView; always replaced as a whole and followed by
	 * notifyDataSetChanged.
	 */
	List members = new ArrayList();
	private Map params;
	private ListView listView;
	private String tag;
	private TextView infoView;
	final Handler handler;

	public MemberStateView(Context context) {
		super(context);
		View.inflate(getContext(), R.layout.member_state_view, this);
		infoView = (TextView) findViewById(R.id.chat_wait_msginfo);
		listView = (ListView) findViewById(R.id.ListView);
		listView.setEmptyView(findViewById(R.id.tvListViewEmpty));
		adapter = new PoiAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		avatarSize = GraphUiHelper.dpToPx(getContext(), 48.0F);
		handler = new MemberStateEventHandler(this);
	}

	private void loadMembers(String tag, Map params) {
		this.tag = tag;
		this.params = params;
		List locations = LocationSyncManager.getInstance().getLocations(tag);
		// With nothing cached, the list stays empty and loading stays true until onEvent accepts a
		// 200000 event for this tag.
		if (locations.size() == 0) {
			loading = true;
			LocationSyncManager.getInstance().subscribe(tag, params,
					new MemberPositionCallback(this));
		} else {
			members.clear();
			members.addAll(locations);
			adapter.notifyDataSetChanged();
		}
		updateInfoText();
	}

	private void updateInfoText() {
		if (loading) {
			infoView.setText("正在更新成员位置信息...");
		} else {
			if (tag.equals("nearby")) {
				infoView.setText(R.string.strLocNearby);
			} else if (tag.equals("buddy")) {
				infoView.setText(R.string.strLocBuddy);
			} else if (tag.equals("group")) {
				infoView.setText(R.string.strLocGroup);
			} else if (tag.equals("jids")) {
				infoView.setText(R.string.strLocTeam);
			} else if (tag.equals("topic")) {
				infoView.setText(R.string.strLocTopic);
			} else {
				infoView.setText(R.string.strLocOff);
			}
		}
	}

	public final void refresh() {
		// Skips a new subscription while one is pending; loading is cleared only by a matching
		// 200000 event.
		if (!loading) {
			loading = true;
			LocationSyncManager.getInstance().subscribe(tag, params,
					new MemberRefreshCallback(this));
			lastRefreshTime = System.currentTimeMillis();
		}
		updateInfoText();
	}

	public final void onEvent(EndoEvent endoevent) {
		boolean flag = true;
		if (visible && endoevent.getEventId() == 6) {
			// Refresh only after more than 5000 ms: last refresh at 1000 and now 7000 gives 6000,
			// so it runs; now 5500 gives 4500 and it is skipped.
			if (System.currentTimeMillis() - lastRefreshTime > 5000L)
				flag = false;
			if (!flag)
				refresh();
		}
		if (visible && endoevent.getEventId() == 200000) {
			String s = (String) endoevent.extra;
			// Events whose extra names a different tag are dropped.
			if (s.equals(tag)) {
				List list = (List) endoevent.data;
				String s1 = (new StringBuilder()).append("更新成员位置. size:")
						.append(list.size()).toString();
				members.clear();
				members.addAll(list);
				adapter.notifyDataSetChanged();
				loading = false;
				updateInfoText();
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
	}

	public final void start() {
		visible = true;
		// Goal types 15, 6 and 7 with a positive topic id load the topic's members; otherwise the
		// location mode name is the tag, and mode none loads nothing.
		if ((AppSettings.getGoalType() == 15
				|| AppSettings.getGoalType() == 6 || AppSettings.getGoalType() == 7)
				&& AppSettings.getGoalTopicId() > 0L) {
			Map map = new HashMap();
			map.put("topicId", Long.valueOf(AppSettings.getGoalTopicId()));
			loadMembers("topic", map);
		} else {
			String s = AppSettings.getLocationModeName();
			if (!s.equals("none"))
				loadMembers(s, null);
		}
	}

	public final void stop() {
		// Subscriptions stay in place; onEvent just ignores their events until start runs again.
		visible = false;
	}

	@Override
	public final void loadMore() {
	}

}
