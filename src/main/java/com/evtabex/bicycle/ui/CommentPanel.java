/*
 * Holds a pull-to-refresh comment list and loads comments the same way CommentFragment does. Only
 * one CommentLoadTask runs at a time; each is built from the topic's create time and bound to the
 * list view for callbacks and to the adapter for rows.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

public final class CommentPanel extends FrameLayout implements PullDownListener
{
	private PullToRefreshListView commentList;
    private Activity activity;
    /**
     * loadMore and refresh return early while this task is still running.
     */
    private CommentLoadTask loadTask;
    private Topic topic;
    private CommentListAdapter commentAdapter;
    
    private Activity getActivity() 
    {
        return this.activity;
    }
    
	/**
	 * Starts a mode 2 load; topic must be non-null here because its create time is read without a
	 * check.
	 */
	@Override
    public final void loadMore() {
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        loadTask = new CommentLoadTask(topic.getCreateTime(), 2);
        loadTask.setListener(commentList);
        loadTask.setAdapter(commentAdapter);
        loadTask.execute();
    }

    /**
     * Same guard and setup as loadMore, but passes mode 1.
     */
    @Override
    public final void refresh() {
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        loadTask = new CommentLoadTask(topic.getCreateTime(), 1);
        loadTask.setListener(commentList);
        loadTask.setAdapter(commentAdapter);
        loadTask.execute();
    }

    /**
     * Only tasks started afterwards get this adapter; a task already started keeps the reference
     * it was given.
     */
    public final void setCommentListAdapter(final CommentListAdapter adapter) {
        this.commentAdapter = adapter;
    }

    protected CommentPanel() {
        super(null);
    }
}
