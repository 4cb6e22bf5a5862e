/*
 * Shows details for a topic or a goods item in a three-tab pager. onCreate sets the layout and tab
 * icons, reads "mode", then starts a topic or goods load task depending on which id extra is
 * present. It finishes with a toast when the id is absent or zero. setupPager binds the pager
 * adapter to the tab bar. submitComment checks network and online state before sending through
 * TopicManager. onActivityResult forwards results to the detail view helper and the share client.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.share.QqShare;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.TabBarIndicator;
import com.evtabex.bicycle.ui.views.ViewPagerNoIndicator;
import com.evtabex.bicycle.utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicDetail extends MyActivity {
	private static final String TAG = TopicDetail.class.getName();

	/**
	 * 480 is only a default; onCreate replaces it with the real screen width.
	 */
	int displayWidth = 480;
	int mode = 0;
	/**
	 * Stays null until assigned elsewhere, which is why onActivityResult checks it.
	 */
	TopicDetailView topicHelper = null;
	Topic topic;
	long topicId;
	FeedListView loaderTask = null;

	// binds the detail pages to the tab bar
	static void setupPager(TopicDetail detail) {
		ViewPagerNoIndicator pager = (ViewPagerNoIndicator) detail
				.findViewById(R.id.pager);
		pager.setAdapter(new TopicDetailPagerAdapter(detail, (byte) 0));
		TabBarIndicator tabBar = (TabBarIndicator) detail
				.findViewById(R.id.tabBar);
		tabBar.bindPager(pager);
		// Tab 0 is selected before the page listener is added.
		tabBar.setSelectedTab(0);
		tabBar.addSelectionListener(new TopicDetailPageListener(detail));
	}

	// intentionally empty
	static void emptyHook() {
	}

	/**
	 * Runs on the calling thread. topic must already be loaded: a null topic throws inside the try
	 * and shows the failure toast.
	 */
	public final void submitComment(String comment) {
		if (!ConnectivityUtils.isNetworkAvailable(TopicDetail.this)) {
			GraphUiHelper.showToast(TopicDetail.this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(TopicDetail.this, "当前为离线模式,无法操作",
					true);
		} else {
			try {
				// The topic's create time and the comment text are passed to deleteMember as they
				// stand.
				TopicManager.getInstance().deleteMember(topic.getCreateTime(),
						comment);
				GraphUiHelper.showToast(TopicDetail.this, "提交成功!", true);
			} catch (Exception e) {
				GraphUiHelper.showToast(TopicDetail.this, "请求失败，请稍后重试!",
						false);
			} finally {
				// dismissProgress is called only on this branch, through finally, whether the send
				// succeeded or threw; the two offline branches leave any progress shown.
				GraphUiHelper.dismissProgress();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail helper sees every result, whatever its code, before the share client is
		// considered.
		if (topicHelper != null) {
			topicHelper.handleActivityResult(requestCode, resultCode, data);
		}
		// Results reach the share client only when they are RESULT_OK and the client exists.
		if (resultCode == RESULT_OK && QqShare.tencent != null) {
			QqShare.tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Declared here but not assigned or read in this class.
	 */
	TopicLeaderboardView pagerHolder = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		displayWidth = GraphUiHelper.getScreenWidth(TopicDetail.this);
		setContentView(R.layout.activity_topic_detail2);
		setupIconListener();
		setTitleText("详细信息");
		TabBarIndicator tabBar = (TabBarIndicator) findViewById(R.id.tabBar);
		// The three icons are added in list order: description, leaderboard, comments.
		List<Drawable> icons = new ArrayList<Drawable>();

		icons.add(TopicDetail.this.getResources().getDrawable(
				R.drawable.challenges_description_tab));
		icons.add(TopicDetail.this.getResources().getDrawable(
				R.drawable.challenges_leaderboard_tab));
		icons.add(TopicDetail.this.getResources().getDrawable(
				R.drawable.challenges_comments_tab));
		tabBar.setIcons(icons);
		mode = getIntent().getIntExtra("mode", 0);
		if (getIntent().hasExtra("topicId")) {
			// Zero is treated as missing, because getLongExtra also returns the default 0 when the
			// extra is stored under another type. Example: an int extra reads back as 0, and the
			// screen closes.
			topicId = getIntent().getLongExtra("topicId", 0l);
			if (topicId == 0) {
				Toast.makeText(TopicDetail.this, "无法查看主题详细信息.",
						Toast.LENGTH_SHORT).show();
				finish();
				// Returning stops the load task from starting on an activity that is already
				// finishing.
				return;
			}
			new TopicDetailLoadTask(TopicDetail.this).execute();
		} else if (getIntent().hasExtra("goodsId")) {
			// The goods id is stored in topicId, so later code reads the one field for both cases.
			topicId = getIntent().getLongExtra("goodsId", 0l);
			if (topicId == 0) {
				Toast.makeText(TopicDetail.this, "没有对应的产品详细信息.",
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			new GoodsDetailLoadTask(TopicDetail.this).execute();
		} else {
			Toast.makeText(TopicDetail.this, "无法查看详细信息.", Toast.LENGTH_SHORT)
					.show();
			// No extra is usable, so the screen closes at once; being the last statement, it needs
			// no return.
			finish();
		}
	}
}
