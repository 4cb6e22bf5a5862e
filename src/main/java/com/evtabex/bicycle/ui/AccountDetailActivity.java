/*
 * Shows a pull-to-refresh list of account trade records, which can be narrowed to one trade type
 * passed in the intent. onCreate finishes at once when the application reports it is not active.
 * Otherwise it wires up the list, adapter and pull listener and stores the type in params. Session
 * start, pull-down refresh and auto fetch-more each launch an AccountDetailLoadTask through the
 * single loadTask field, so at most one load runs at a time.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailActivity extends MyActivity implements
		AdapterView.OnItemClickListener, PullDownListener {

	/*********************** service ****************************/
	@Override
	protected final void onBeemSessionStart() {
		// A new load starts only when none is in flight. A call made while a load is RUNNING is
		// dropped rather than queued, so a refresh during a session-start load does nothing.
		if (loadTask == null
				|| loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// The second argument tells the task what started it: 0 means session start, 1 means
			// refresh, 2 means load more.
			loadTask = new AccountDetailLoadTask(this, 0);
			loadTask.execute();
		}
	}

	/*********************** refresh ****************************/
	@Override
	public final void refresh() {
		if (loadTask == null
				|| loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new AccountDetailLoadTask(this, 1);
			loadTask.execute();
		}
	}

	@Override
	protected final void onServiceUnbound() {
	}

	@Override
	public final void loadMore() {
		if (loadTask == null
				|| loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new AccountDetailLoadTask(this, 2);
			loadTask.execute();
		}
	}

	/*********************** ui ****************************/
	com.evtabex.bicycle.ui.widget.PullToRefreshListView listView;
	AccountDetailAdapter adapter;
	LayoutInflater inflater;

	List items = new ArrayList();
	private int tradeType = 0;
	/**
	 * Request parameters. The "tradeType" key is present only when the intent supplies a positive
	 * type; with no extra, or with 0, the map stays empty.
	 */
	Map params = new HashMap();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BicycleApplication app = BicycleApplication.getInstance();
		if (!app.getActive()) {
			GraphUiHelper.showToast(AccountDetailActivity.this, "离线状态无法使用该功能!.", true);
			finish();
			return;
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(R.layout.settings_account_detail);
		setupIconListener();
		setTitleText("账单");
		// ListView
		listView = (PullToRefreshListView) findViewById(R.id.ListView);
		listView.enableAutoFetchMore(true, 0);
		listView.getListView().setOnItemClickListener(this);
		listView.setOnPullDownListener(this);
		adapter = new AccountDetailAdapter(this);
		listView.getListView().setAdapter(adapter);

		// A missing extra reads as 0. Type 6 retitles the screen as orders and type 1 as detail
		// records; any other positive type keeps the bill title but still filters the list.
		tradeType = getIntent().getIntExtra("tradeType", 0);
		if (tradeType > 0) {
			params.put("tradeType", String.valueOf(tradeType));
			if (tradeType == 6)
				setTitleText("订单");
			else if (tradeType == 1)
				setTitleText("详单");
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	}

	AccountDetailLoadTask loadTask;
}
