/*
 * Shows a pull-to-refresh list of feed items of one type, taken from the "type" intent extra, and
 * lets the user comment on a feed from a bar at the bottom of the screen. Every load (the first
 * fill on resume, pull-down refresh and load-more at the end of the list) goes through a
 * FeedListLoader kept in loadTask. A new loader starts only when the previous one is not running,
 * so at most one load runs at a time. Static helpers take the activity as a parameter and use the
 * views that onCreate finds, so they are valid only after onCreate. A back press first closes the
 * bottom panel, then the comment bar, and only then leaves the screen.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

public class FeedListActivity extends MyActivity implements AdapterView.OnItemClickListener, PullDownListener {
    /**
     * The feed the comment bar posts to; sendComment reads its type, key and comments, so it must
     * be set before a send.
     */
    Feed feed;
    PullToRefreshListView listView;
    /**
     * Last loader started; each new load checks its status first, so a running load is never
     * doubled.
     */
    FeedListLoader loadTask;

    private LinearLayout bottomPanel;
    private SmileyPanel smileyPanel;

    PopupWindow filterPopup;

    EditText commentInput;
    Button sendButton;
    View commentBar;

    FeedListAdapter adapter = null;
    /**
     * Starts from the global AppSettings.feedType, but onCreate replaces it with the "type" intent
     * extra.
     */
    String feedType = AppSettings.feedType;
    /**
     * Read from the "objectId" extra and 0 when absent; each loader gets it as its since time, and
     * a nonzero value makes onItemClick open only challenges.
     */
    private long objectId = 0;

    /**
     * Set as the adapter's action listener in onCreate.
     */
    private Callback callback = new FeedListCommentBarCallback(this, (byte) 0);
    private Handler handler = new Handler();
    /**
     * True until the first onResume finishes, so the first resume always schedules the delayed
     * refresh.
     */
    private boolean firstResume = true;

    View.OnClickListener smileyListener = new FeedListEmojiListener(this);

    static Context contextOf(FeedListActivity activity) {
        return activity;
    }

    /**
     * The radio preselection reads the global AppSettings.feedType, not this activity's feedType.
     * If that value matches none of the three types, no button is checked.
     */
    static void showFilterPopup(FeedListActivity activity) {
        View view = View.inflate(activity, R.layout.include_diloag_feed_filter, null);
        activity.filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A PopupWindow with no background drawable does not close on an outside touch or back
        // press on older platform versions, so a transparent one is set.
        activity.filterPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
        RadioButton allButton = (RadioButton) view.findViewById(R.id.filter_radiobutton_all);
        if (AppSettings.feedType.equals("friendfeed")) {
            allButton.setChecked(true);
        }
        if (AppSettings.feedType.equals("myfriendfeed")) {
            ((RadioButton) view.findViewById(R.id.filter_radiobutton_myfriends)).setChecked(true);
        }
        if (AppSettings.feedType.equals("myfeed")) {
            ((RadioButton) view.findViewById(R.id.filter_radiobutton_my)).setChecked(true);
        }
        ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new FeedFilterApplyListener(activity, view));
        ((Button) view.findViewById(R.id.btn_cancle)).setOnClickListener(new FeedFilterCancelListener(activity));
        // Centered in the window that holds the list view.
        activity.filterPopup.showAtLocation(activity.listView, Gravity.CENTER, 0, 0);
    }

    /**
     * Only an exactly empty string is rejected here; text made only of spaces is still sent.
     */
    static void sendComment(FeedListActivity activity) {
        String text = activity.commentInput.getText().toString();
        if (text.equals("")) {
            Toast.makeText(activity, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            // Disabled while the comment is built and stored; the finally block enables it again
            // on both success and failure.
            activity.sendButton.setEnabled(false);
            Comment comment = new Comment();
            comment.setContent(text);
            // Topics and workouts take the comment on their object, other feeds on the feed itself
            if (!activity.feed.getType().equals("topic") && !activity.feed.getType().equals("workout")) {
                comment.setObjectId(activity.feed.getFeedKey());
                comment.setObjectType("feed");
            } else {
                // The timestamp serves as the object id, and workouts are stored with object type
                // "topic" as well.
                comment.setObjectId(activity.feed.getTimestamp());
                comment.setObjectType("topic");
            }
            comment.setJid(Session.getInstance().getUserInfo().getUserId());
            comment.setSubmitDate(String.valueOf(new Date().getTime()));
            // If addComment throws, the catch shows the failure toast and the typed text stays in
            // the input, because the input is cleared only after this call.
            long commentId = CommentManager.getInstance().addComment(comment);
            activity.commentInput.setText("");
            comment.setCommentId(commentId);
            comment.username = Session.getInstance().getUserInfo().getAvatar();
            comment.avatarId = Session.getInstance().getUserInfo().getAvatar();
            // The list is created lazily so the first local comment has somewhere to go.
            if (activity.feed.comments == null) {
                activity.feed.comments = new ArrayList<>();
            }
            // Inserting at index 0 shows the new comment first. The hit count rises by one, so 4
            // becomes 5.
            activity.feed.comments.add(0, comment);
            activity.feed.hits = activity.feed.hits + 1;
            // Redraws the list so the new comment appears without reloading from the server.
            activity.adapter.notifyDataSetChanged();
            activity.commentBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            activity.sendButton.setEnabled(true);
        }
    }

    /**
     * Any feed type outside the four known ones gets the generic title.
     */
    private void updateTitle() {
        if (feedType.equals("friendfeed")) {
            setTitleText("所有动态");
        } else if (feedType.equals("myfeed")) {
            setTitleText("我的动态");
        } else if (feedType.equals("myfriendfeed")) {
            setTitleText("好友动态");
        } else if (feedType.equals("local")) {
            setTitleText("本地动态");
        } else {
            setTitleText("动态");
        }
    }

    final void toggleBottomPanel() {
        if (bottomPanel.getVisibility() == LinearLayout.VISIBLE) {
            bottomPanel.setVisibility(LinearLayout.GONE);
        } else {
            bottomPanel.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * Mode 2 is the load-more request. It keeps the same type and since time as refresh and does
     * nothing while another load runs.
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
     * The title is refreshed on every call, but the unread count is reset only when a new load
     * actually starts.
     */
    @Override
    public final void refresh() {
        updateTitle();
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new FeedListLoader(this, listView, adapter, 1);
            loadTask.setFeedType(feedType);
            loadTask.setSinceTime(objectId);
            loadTask.execute();
            FeedManager.getInstance().resetUnreadCount();
        }
    }

    /**
     * Does nothing until onCreate has found the list view.
     */
    public final void stopRefreshing() {
        if (listView != null) listView.triggerRefresh();
    }

    @Override
    public void onBackPressed() {
        if (bottomPanel != null && bottomPanel.getVisibility() == LinearLayout.VISIBLE) {
            toggleBottomPanel();
        } else if (commentBar != null && commentBar.getVisibility() == LinearLayout.VISIBLE) {
            commentBar.setVisibility(LinearLayout.GONE);
            // Clears the draft so a reopened bar starts empty.
            commentInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedlist);
        setupIconListener();
        // Overrides the AppSettings default with the value from the starting intent.
        feedType = getIntent().getStringExtra("type");
        objectId = getIntent().getLongExtra("objectId", 0);
        updateTitle();

        listView = (PullToRefreshListView) findViewById(R.id.ListView);
        listView.setAutoLoadMore(true, 3);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setCacheColorHint(0);
        listView.getListView().setOnItemClickListener(this);
        listView.setOnPullDownListener(this);
        // Image loading pauses while the list scrolls and while it flings.
        listView.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        adapter = new FeedListAdapter(this);
        adapter.setLayoutRes(R.layout.feed_item3);
        // Always true here because the field is initialized at construction.
        if (callback != null) adapter.setActionListener(callback);
        listView.getListView().setAdapter(adapter);

        commentBar = findViewById(R.id.bottomEidtCommentBarLayout);
        // The comment bar starts hidden, and sendComment hides it again after a send.
        commentBar.setVisibility(LinearLayout.GONE);
        commentInput = (EditText) findViewById(R.id.input);
        commentInput.setTextColor(getResources().getColor(R.color.black));
        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(new FeedListMenuListener(this));
        commentInput.addTextChangedListener(new FeedListSendWatcher(this));

        bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
        smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);
        smileyPanel.setMode(1);
        smileyPanel.setItemOnClickListener(smileyListener);

        findViewById(R.id.switchButton).setOnClickListener(new FeedListRefreshListener(this));

        // Local feeds get no overflow action button.
        if (!feedType.equals("local")) {
            setActionButton(R.drawable.ab_endo__ic_menu_moreoverflow, new FeedListHeaderListener(this));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View clickedView, int position, long id) {
        // Subtracts the header rows to map a list position to an adapter index; with one header, a
        // tap on position 3 reads adapter item 2.
        Object item = adapter.getItem(position - listView.getListView().getHeaderViewsCount());
        if (item != null && item instanceof Feed) {
            Feed feed = (Feed) item;
            // Challenges open on every screen. Workouts, topics and other feeds open only when
            // objectId is 0, and otherwise the tap does nothing.
            if (objectId == 0 && feed.getType().equals("workout")) {
                GraphUiHelper.openWorkoutDetail(this, feed.getTimestamp());
            } else if (feed.getType().equals("challenge")) {
                GraphUiHelper.openChallenge(this, feed.getTimestamp());
            } else if (objectId == 0 && feed.getType().equals("topic")) {
                GraphUiHelper.openTopicDetail(this, feed.getTimestamp());
            } else if (objectId == 0) {
                Intent intent = new Intent(this, FeedDetail.class);
                intent.putExtra("feed", (Feed) item);
                startActivity(intent);
            }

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
            // Skips loading when no sync is flagged and the adapter already has rows, or when a
            // load is running, and then only hides the header. Otherwise it starts a mode 0
            // loader.
            if ((!FeedManager.getInstance().isSyncing() && adapter.getCount() != 0) || (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                listView.setHeaderVisible(false);
            } else {
                loadTask = new FeedListLoader(this, listView, adapter, 0);
                loadTask.setFeedType(feedType);
                loadTask.setSinceTime(objectId);
                loadTask.execute();
            }
            // createTime is fixed when the object is built. Once 600000 ms (ten minutes) have
            // passed, every later resume posts the refresh task, which runs 2000 ms later.
            if (firstResume || System.currentTimeMillis() - createTime > 600000) {
                handler.postDelayed(new FeedListRefreshTask(this), 2000);
            }
            firstResume = false;
            // Clearing the dirty and syncing flags here means the next resume's check sees no sync
            // pending.
            FeedManager.getInstance().clearDirty();
            FeedManager.getInstance().setSyncing(false);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Milliseconds at construction; onResume compares against it for the ten-minute rule.
     */
    long createTime = System.currentTimeMillis();
}
