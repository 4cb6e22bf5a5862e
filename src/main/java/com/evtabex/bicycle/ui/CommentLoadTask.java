/*
 * Loads a page of comments for a topic in the background and merges it into a CommentListAdapter.
 * loadType selects the mode and is passed straight to CommentManager.loadCommentsByMode. Mode 2
 * also takes its offset from the adapter's row count. After loading, the adapter is cleared unless
 * the mode is 2, the page is appended, and the listener callback for the mode learns whether the
 * list is exhausted. Modes 0, 1 and 2 report to onFirstLoadComplete, onRefreshComplete and
 * onLoadMoreComplete respectively.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.ui.widget.LoadListener;

import java.util.ArrayList;
import java.util.List;

public final class CommentLoadTask extends AsyncTaskBase {

    private LoadListener listener;

    /**
     * Expected to be 0, 1 or 2. Any other value still loads and merges rows but fires no callback.
     */
    private int loadType = 0;

    private long topicId = 0;
    private int offset = 0;
    private List<Comment> comments = new ArrayList<Comment>();
    private CommentListAdapter adapter;

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setAdapter(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Initializes a new instance of the {@link CommentLoadTask} class.
     */
    public CommentLoadTask(long topicId, int loadType) {
        this.topicId = topicId;
        this.loadType = loadType;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            //如果是上拉会在列表尾部加入新数据，所以从当前条数开始加载
            if (this.loadType == 2 && adapter != null) {
                // With 20 rows already shown, offset becomes 20, and any value given to setOffset
                // is ignored in this mode.
                this.offset = adapter.getCount();
            }

            this.comments = CommentManager.getInstance().loadCommentsByMode(topicId, this.offset, this.loadType);
            // Returns Boolean true. The exception path returns false, and comments then keeps its
            // previous value, the empty list set at construction.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        //不是上拉加载时，先清空原来列表中的所有项目
        boolean ok = Boolean.TRUE.equals(result);
        // Clearing needs ok, so a failed load keeps the old rows; the append below then adds the
        // unchanged empty list.
        if (ok && this.loadType != 2 && adapter != null) {
            this.adapter.clear();
        }

        if (adapter != null) {
            this.adapter.addAll(this.comments);
        }

        if (this.loadType == 0) {
            if (listener != null) {
                // True only when the load succeeded and the page holds fewer than 10 comments. For
                // example, a page of 7 gives true, a page of 10 gives false, and a failed load
                // always gives false.
                this.listener.onFirstLoadComplete(ok && (this.comments.isEmpty()
                        || comments.size() < 10));
            }

            if (eventBus != null) {
                EndoEvent event = new EndoEvent(980, comments);
                eventBus.onEvent(event);
            }
        }

        if (this.loadType == 1) {
            if (listener != null) {
                this.listener.onRefreshComplete(ok && (this.comments.isEmpty()
                        || comments.size() < 10));
            }

            if (eventBus != null) {
                EndoEvent event = new EndoEvent(981, comments);
                eventBus.onEvent(event);
            }
        }

        if (this.loadType == 2) {
            if (listener != null) {
                this.listener.onLoadMoreComplete(ok && (this.comments.isEmpty()
                        || comments.size() < 10));
            }

            if (eventBus != null) {
                EndoEvent event = new EndoEvent(982, comments);
                eventBus.onEvent(event);
            }
        }
    }

    private EventListener eventBus;
}
