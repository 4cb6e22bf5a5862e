/*
 * Lets the user pick one or more of their own feed records ("myfeed") and returns them to the
 * caller. It reuses the feed list layout and loader, with an adapter built in a separate mode on a
 * different row layout. Tapping a row flips that feed's dirty flag and redraws. confirmSelection
 * takes adapter.getSelectedFeeds() and, when that is not empty, finishes with RESULT_OK and a
 * "feeds" parcelable list. Every resume calls refresh, and a refresh is skipped while a load is
 * still running.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

public class FeedSelector extends MyActivity implements AdapterView.OnItemClickListener, PullDownListener {
    /**
     * sendComment dereferences this, so it must be set before a send.
     */
    Feed feed;
    private PullToRefreshListView listView;
    private FeedListLoader loadTask;

    EditText commentInput;
    Button sendButton;
    View commentBar;

    FeedListAdapter adapter = null;
    /**
     * Fixed to the user's own feeds; nothing shown here changes it.
     */
    private String feedType = "myfeed";
    /**
     * Read from the "objectId" extra and 0 when absent; passed to each loader as its since time.
     */
    private long objectId = 0;

    private Handler handler = new Handler();
    private boolean firstResume = true;

    View.OnClickListener clickListener = new ExpressionClickListener(this);

    static Context contextOf(FeedSelector selector) {
        return selector;
    }

    /**
     * With no selected rows the screen stays open with a toast and sets no result.
     */
    static void confirmSelection(FeedSelector selector) {
        if (selector.adapter.getSelectedFeeds().size() == 0) {
            Toast.makeText(selector, "请选择动态记录!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("feeds", selector.adapter.getSelectedFeeds());
            // RESULT_OK with the selected feeds under the "feeds" key; the caller reads them in
            // its result callback.
            selector.setResult(RESULT_OK, intent);
            selector.finish();
        }
    }

    /**
     * Same flow as the feed list screen: exactly empty text is rejected with a toast, and the send
     * button is re-enabled in finally. A failure in addComment keeps the typed text and shows a
     * toast.
     */
    static void sendComment(FeedSelector selector) {
        String text = selector.commentInput.getText().toString();
        if (text.equals("")) {
            Toast.makeText(selector, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ((InputMethodManager) selector.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(selector.commentInput.getWindowToken(), 0);
            selector.sendButton.setEnabled(false);
            Comment comment = new Comment();
            comment.setContent(text);
            // Topics and workouts take the comment on their object, other feeds on the feed itself
            if (!selector.feed.getType().equals("topic") && !selector.feed.getType().equals("workout")) {
                comment.setObjectId(selector.feed.getFeedKey());
                comment.setObjectType("feed");
            } else {
                comment.setObjectId(selector.feed.getTimestamp());
                comment.setObjectType("topic");
            }
            comment.setJid(Session.getInstance().getUserInfo().getUserId());
            comment.setSubmitDate(String.valueOf(new Date().getTime()));
            long commentId = CommentManager.getInstance().addComment(comment);
            selector.commentInput.setText("");
            comment.setCommentId(commentId);
            comment.username = Session.getInstance().getUserInfo().getAvatar();
            comment.avatarId = Session.getInstance().getUserInfo().getAvatar();
            if (selector.feed.comments == null) {
                selector.feed.comments = new ArrayList<>();
            }
            // The new comment goes first, and the hit count rises by one.
            selector.feed.comments.add(0, comment);
            selector.feed.hits = selector.feed.hits + 1;
            selector.adapter.notifyDataSetChanged();
            selector.commentBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Toast.makeText(selector, "提交失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            selector.sendButton.setEnabled(true);
        }
    }

    /**
     * Mode 2 load-more, skipped while a load is running.
     */
    @Override
    public final void loadMore() {
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new FeedListLoader(this, listView, adapter, 2);
            loadTask.setFeedType(feedType);
            loadTask.setSinceTime(objectId);
            loadTask.execute();
        }
    }

    /**
     * Unlike the feed list screen, this does not set the title or reset the unread count.
     */
    @Override
    public final void refresh() {
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new FeedListLoader(this, listView, adapter, 1);
            loadTask.setFeedType(feedType);
            loadTask.setSinceTime(objectId);
            loadTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedlist);
        setupIconListener();
        setTitleText("选择动态记录");
        // The confirm icon is wired to SelectorCancelListener with this activity.
        setActionButton(R.drawable.ic_topbar_confirm, new SelectorCancelListener(this));
        objectId = getIntent().getLongExtra("objectId", 0);

        listView = (PullToRefreshListView) findViewById(R.id.ListView);
        listView.setAutoLoadMore(true, 3);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setCacheColorHint(0);
        listView.getListView().setOnItemClickListener(this);
        listView.setOnPullDownListener(this);
        listView.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        adapter = new FeedListAdapter(this, 1);
        adapter.setLayoutRes(R.layout.feed_item4);
        listView.getListView().setAdapter(adapter);

        commentBar = findViewById(R.id.bottomEidtCommentBarLayout);
        commentBar.setVisibility(View.GONE);
        commentInput = (EditText) findViewById(R.id.input);
        commentInput.setTextColor(getResources().getColor(R.color.black));
        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(new SelectorSendListener(this));
        commentInput.addTextChangedListener(new InputWatcher(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View clickedView, int position, long id) {
        // The raw list position is used directly as the adapter index.
        Object item = adapter.getItem(position);
        if (item != null && item instanceof Feed) {
            Feed feed = (Feed) item;
            // Each tap flips the flag: a first tap sets it to true and a second sets it back to
            // false.
            feed.setDirty(!feed.isDirty());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads on every resume; the running-load check inside refresh prevents a second
            // concurrent load.
            refresh();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
