package com.evtabex.bicycle.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pages follow the order of tabKeys. Each fragment is cached on topicDetail and built only once.
 */
final class TopicDetailOldPagerAdapter extends FragmentPagerAdapter {
  public TopicDetailOldPagerAdapter(TopicDetailOld topicDetail, FragmentManager mgr, ViewPager viewPager) {
    super(mgr);
    this.topicDetail = topicDetail;

    // Attaching here means building the adapter is enough to set up the pager.
    viewPager.setAdapter(this);
  }

  /**
   * A key outside these five returns null.
   */
  @Override public Fragment getItem(int position) {
    BaseNetFragment f = null;
    String key = (String) this.topicDetail.tabKeys.get(position);
    if (key.equals("summary")) {
      if (this.topicDetail.groupEditor == null) {
        this.topicDetail.groupEditor = TopicSummaryFragment.newInstance(this.topicDetail.topic);
      }
      f = this.topicDetail.groupEditor;
    } else if (key.equals("comment")) {
      if (this.topicDetail.commentFragment == null) {
        this.topicDetail.commentFragment = CommentFragment.newInstance(this.topicDetail.topic);
        // The comment adapter is created and attached together with its fragment, so both share
        // one lifetime.
        this.topicDetail.commentListAdapter = new CommentListAdapter(this.topicDetail);
        this.topicDetail.commentFragment.setCommentAdapter(this.topicDetail.commentListAdapter);
      }
      f = this.topicDetail.commentFragment;
    } else if (key.equals("track")) {
      if (this.topicDetail.trackListFragment == null) {
        this.topicDetail.trackListFragment = TopicTrackListFragment.newInstance(this.topicDetail.topic);
      }
      f = this.topicDetail.trackListFragment;
    } else if (key.equals("record")) {
      if (this.topicDetail.cameraResultHandler == null) {
        // The record tab shows "other" feeds scoped to the topic's create time, and its adapter is
        // kept in pendingTask.
        this.topicDetail.cameraResultHandler =
            FeedListFragment.newInstance("other", this.topicDetail.topic.getCreateTime());
        this.topicDetail.pendingTask = new FeedListAdapter(this.topicDetail);
        this.topicDetail.cameraResultHandler.setAdapter(this.topicDetail.pendingTask);
      }
      f = this.topicDetail.cameraResultHandler;
    } else if (key.equals("topic")) {
      if (this.topicDetail.activityListFragment == null) {
        this.topicDetail.activityListFragment = ActivityListFragment.newInstance("group");
        this.topicDetail.activityListFragment.setTimestamp(this.topicDetail.topic.getCreateTime());
      }
      f = this.topicDetail.activityListFragment;
    }

    return f;
  }

  /**
   * This must match tabKeys, or getItem would read past the list.
   */
  @Override public int getCount() {
    return this.topicDetail.tabKeys.size();
  }

  private final TopicDetailOld topicDetail;
}
