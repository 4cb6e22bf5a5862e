/*
 * Shows a topic's workouts in a pull-to-refresh feed and hosts the inline comment bar, smiley
 * panel and context menu for them. Loading goes through the single refreshTask field, so refresh
 * and loadMore never run at once, and onResume starts loading when the adapter is empty. Helper
 * listeners in this package hold the fragment and work on its package fields: the comment toggle
 * sets selectedWorkout and shows bottomBar, the send listener reads both, and the like and delete
 * listeners change workout data and call adapter.notifyDataSetChanged. View fields are set in
 * onCreateView, so methods using them need it to have run.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.List;

public final class TopicTrackListFragment extends BaseNetFragment implements AdapterView.OnItemClickListener, PullDownListener {
    /**
     * One formatter shared by every instance; buildSummary uses it for the distance, speed and
     * altitude text and their units.
     */
    static UnitSystem formatter = UnitSystem.createDefault();
    /**
     * Log tag, also read by the helper listeners in this package.
     */
    static String TAG = "TopicTrackListFragment";

    Button sendButton;
    /**
     * Set by the comment toggle to the row being commented on, and read by the send listener to
     * attach new comments; null until the first toggle tap.
     */
    Workout selectedWorkout;
    /**
     * Read from the arguments in onCreate; its workouts list is what addWorkout and the delete
     * listener change.
     */
    Topic topic;
    /**
     * Starts empty; onItemClick looks rows up in it by position.
     */
    public List workouts;
    View bottomBar;
    EditText inputEdit;
    LayoutInflater inflater;
    View rootView;
    /**
     * Created in onCreate, so it already exists when onCreateView hands it to the list view.
     */
    FeedItemAdapter adapter;
    PullToRefreshListView pullToRefreshList;
    /**
     * The one load in flight, shared by refresh and loadMore; null before the first load.
     */
    WorkoutLoadTask refreshTask;
    /**
     * Session user id, compared with a workout's title to decide whether delete is enabled in the
     * context menu.
     */
    String userId;
    /**
     * Captured in onCreateContextMenu together with contextWorkout, so onContextItemSelected acts
     * on the row the menu was opened for.
     */
    AdapterView.AdapterContextMenuInfo contextMenuInfo;
    private LinearLayout bottomPanel;
    private SmileyPanel smileyPanel;
    /**
     * These listeners are built once per fragment in the constructor; the smiley one is given to
     * the smiley panel in onCreateView, while the other three are package fields not attached in
     * this class.
     */
    View.OnClickListener smileyClickListener;
    View.OnClickListener commentToggleListener;
    View.OnClickListener likeListener;
    View.OnClickListener profileClickListener;
    Workout contextWorkout;

    public TopicTrackListFragment() {
        workouts = new ArrayList();
        smileyClickListener = new SmileyClickListener(this);
        profileClickListener = new WorkoutAuthorClickListener(this);
        contextWorkout = null;
        commentToggleListener = new CommentToggleClickListener(this);
        likeListener = new TopicTrackLikeClickListener(this);
    }

    /**
     * Passes the topic through the arguments bundle rather than a constructor, so onCreate can
     * read it back, including when the system recreates the fragment.
     */
    public static TopicTrackListFragment newInstance(Topic topic) {
        TopicTrackListFragment trackListFragment = new TopicTrackListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", topic);
        trackListFragment.setArguments(bundle);
        return trackListFragment;
    }

    /**
     * Builds a one-line summary from the workout's fields and stores it on the workout; each part
     * is added only when its value is positive, and every part after the distance is preceded by "
     * | ".
     */
    static void buildSummary(TopicTrackListFragment fragment, Workout workout) {
        StringBuffer buffer = new StringBuffer("");
        if (workout.totalDistance > 0.0F) {
            buffer.append("\u91cc\u7a0b ");
            buffer.append(formatter.formatDistance(workout.totalDistance));
            buffer.append(formatter.getDistanceUnit(fragment.getActivity()));
        }
        if (workout.elapsedTime > 0L) {
            buffer.append(" | ");
            buffer.append("\u7528\u65f6 ");
            buffer.append(GraphUiHelper.formatClockHms(workout.elapsedTime));
        }
        float averageSpeed;
        // This guard prevents division by zero. For example, distance 12.0 and duration 3600
        // give 1000 * 12 / 3600 ≈ 3.33 (m/s), which is then passed to formatSpeed.
        if (workout.elapsedTime > 0L) {
            averageSpeed = 1000.0F * workout.totalDistance / workout.elapsedTime;
        } else {
            averageSpeed = 0.0F;
        }
        // A zero average, from no elapsed time or no distance, leaves the average part out
        // entirely.
        if (averageSpeed > 0.0F) {
            buffer.append(" | ");
            buffer.append("\u5e73\u5747  ");
            buffer.append(formatter.formatSpeed(averageSpeed));
            buffer.append(formatter.getSpeedUnit(fragment.getActivity()));
        }
        float maxSpeed = workout.maxSpeed;
        if (maxSpeed > 0.0F) {
            buffer.append(" | ");
            buffer.append("\u6700\u9ad8\u65f6\u901f ");
            buffer.append(formatter.formatSpeed(maxSpeed));
            buffer.append(formatter.getSpeedUnit(fragment.getActivity()));
        }
        float minSpeed = workout.avgSpeed;
        if (minSpeed > 0.0F) {
            buffer.append(" | ");
            buffer.append("\u6700\u4f4e\u65f6\u901f ");
            buffer.append(formatter.formatSpeed(minSpeed));
            buffer.append(formatter.getSpeedUnit(fragment.getActivity()));
        }
        // The double fields are narrowed to float before convertAltitude, and the converted value
        // is appended with String.valueOf, without speed-style formatting.
        double maxAltitude = workout.startLatitude;
        if (maxAltitude > 0.0) {
            buffer.append(" | ");
            buffer.append("\u6700\u9ad8\u6d77\u62d4 ");
            buffer.append(String.valueOf(formatter.convertAltitude((float) maxAltitude)));
            buffer.append(formatter.getAltitudeUnit(fragment.getActivity()));
        }
        double minAltitude = workout.startLongitude;
        if (minAltitude > 0.0) {
            buffer.append(" | ");
            buffer.append("\u6700\u4f4e\u6d77\u62d4\uff1a");
            buffer.append(String.valueOf(formatter.convertAltitude((float) minAltitude)));
            buffer.append(formatter.getAltitudeUnit(fragment.getActivity()));
        }
        // Overwrites any earlier "summary" value, so calling this again after the workout changes
        // replaces the text.
        workout.putValue("summary", buffer.toString());
    }

    // Width left for the content area beside the avatar column.
    static int getContentWidth(TopicTrackListFragment fragment) {
        // For a 1080-pixel screen where dpToPx gives 111 for 37 dp and 15 for 5 dp, the result is
        // 1080 - 111 - 15 = 954.
        int screenWidth = GraphUiHelper.getScreenWidth(fragment.getActivity());
        int avatarWidth = GraphUiHelper.dpToPx(fragment.getActivity(), 37.0F);
        int contentWidth = screenWidth - avatarWidth - GraphUiHelper.dpToPx(fragment.getActivity(), 5.0F);
        String tag = TAG;
        String message = "\u5c4f\u5e55\u5bbd\u5ea6\uff1a" + screenWidth + " \u5934\u50cf\u533a\u5bbd\u5ea6\uff1a" + avatarWidth
                + " \u5185\u5bb9\u533a\u5bbd\u5ea6\uff1a" + contentWidth;
        return contentWidth;
    }

    /**
     * Toggles bottomPanel, the container, rather than smileyPanel itself; bottomPanel is set in
     * onCreateView, which must have run. shouldSkipNetCheck also calls this to close an open
     * panel.
     */
    final void toggleSmileyPanel() {
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, like onViewReady and onServiceUnbound; loading here is driven by onResume,
     * refresh and loadMore instead.
     */
    @Override
    protected final void onServiceReady() {
    }

    @Override
    protected final void onViewReady(View view) {
    }

    /**
     * Three checks run in order, each stopping with its own long toast: device network, the
     * application's online mode, then workout state 2. Only after all three is the Camera screen
     * started, with the workout's goalTarget, its id as text, type "workout", mode 1 and the
     * topic.
     */
    public final void shareWorkout(Workout workout) {
        boolean longer;
        longer = true;
        Intent intent;
        if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
            GraphUiHelper.showToast(getActivity(), "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u5206\u4eab", longer);
            return;
        }
        if (!BicycleApplication.getInstance().isOnline()) {
            GraphUiHelper.showToast(getActivity(), "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u5206\u4eab", longer);
            return;
        }
        if (workout.state != 2) {
            GraphUiHelper.showToast(getActivity(), "\u5f53\u524d\u9a91\u884c\u8bb0\u5f55\u8fd8\u6ca1\u6709\u4e0a\u4f20\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u5148\u4e0a\u4f20\u518d\u5206\u4eab", longer);
            return;
        }
        intent = new Intent();
        intent.putExtra("objectId", workout.goalTarget);
        intent.putExtra("data", String.valueOf(workout.workoutId));
        intent.putExtra("type", "workout");
        intent.putExtra("mode", 1);
        intent.putExtra("topic", topic);
        intent.setClass(getActivity(), Camera.class);
        getActivity().startActivity(intent);
        // Set only after the Camera screen is started; since the context menu enables share only
        // for type 3, share is greyed for this workout afterwards.
        workout.workoutType = 4;
    }

    /**
     * Uses mode 1 for refresh, against 2 for load more. A new task starts only when none is
     * running, so pulls made while a load is in progress are dropped.
     */
    @Override
    public final void refresh() {
        if (refreshTask == null || refreshTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Replacing the field keeps the guard current; a finished task no longer reports
            // RUNNING, so it is simply dropped.
            refreshTask = new WorkoutLoadTask(this, 1);
            refreshTask.execute();
        }
    }

    /**
     * The dialog only asks; the confirm listener performs the delete and the cancel listener does
     * nothing.
     */
    public final void confirmDelete(Workout workout) {
        (new AlertDialog.Builder(getActivity())).setTitle("\u786e\u5b9a\u5220\u9664\uff1f").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("\u786e\u5b9a", new TopicWorkoutDeleteConfirmListener(this, workout)).setNegativeButton("\u8fd4\u56de", new TopicTrackDeleteCancelListener(this)).show();
    }

    @Override
    public final void loadMore() {
        // Same guard and same field as refresh, so a load-more pull is dropped while a refresh
        // runs, and the other way round.
        if (refreshTask == null || refreshTask.getStatus() != AsyncTask.Status.RUNNING) {
            refreshTask = new WorkoutLoadTask(this, 2);
            refreshTask.execute();
        }
    }

    @Override
    public final boolean shouldSkipNetCheck() {
        // Closes one layer per call, the smiley panel first, then the comment bar with its draft
        // cleared, returning true when it closed something; only when neither is open does the
        // base class decide.
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            toggleSmileyPanel();
            return true;
        } else if (bottomBar == null || bottomBar.getVisibility() != View.VISIBLE) {
            return super.shouldSkipNetCheck();
        } else {
            bottomBar.setVisibility(View.GONE);
            inputEdit.setText("");
            return true;
        }
    }

    @Override
    protected final void onServiceUnbound() {
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Without a row captured in onCreateContextMenu the selection is swallowed and true
        // returned. The item ids compared here are the string resource ids used when the menu was
        // built.
        if (contextMenuInfo != null && contextWorkout != null) {
            if (item.getItemId() == R.string.app_delete) {
                confirmDelete(contextWorkout);
            } else if (item.getItemId() == R.string.strShare) {
                shareWorkout(contextWorkout);
            } else {
                // Items this fragment did not add go to the base class, whose answer is returned
                // as is.
                return super.onContextItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapter = new FeedItemAdapter(this);
        Bundle arguments = getArguments();
        // Fragments made with newInstance always carry arguments; topic and userId are set only in
        // that case.
        if (arguments != null) {
            topic = (Topic) arguments.getParcelable("topic");
            userId = Session.getInstance().getUserInfo().getUserId();
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // A menu opened for anything other than an adapter row carries other menu info; the
            // cast fails and no items are added.
            contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            String s = TAG;
            return;
        }
        // The position indexes the adapter; the row is kept in contextWorkout for
        // onContextItemSelected.
        contextWorkout = (Workout) adapter.getItem(contextMenuInfo.position);
        if (contextWorkout != null) {
            menu.clear();
            menu.add(0, R.string.strShare, 0, getResources().getString(R.string.strShare));
            menu.add(0, R.string.app_delete, 0, getResources().getString(R.string.app_delete));
            // Share is offered only for workoutType 3.
            if (contextWorkout.workoutType == 3) {
                menu.findItem(R.string.strShare).setEnabled(true);
            } else {
                menu.findItem(R.string.strShare).setEnabled(false);
            }
            // Delete is offered only when the workout's title equals the session userId read in
            // onCreate.
            if (contextWorkout.title.equals(userId)) {
                menu.findItem(R.string.app_delete).setEnabled(true);
            } else {
                menu.findItem(R.string.app_delete).setEnabled(false);
            }
            super.onCreateContextMenu(menu, view, menuInfo);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle bundle) {
        inflater = layoutinflater;
        // Inflated without a parent, so the container passed in is not used.
        rootView = layoutinflater.inflate(R.layout.activity_detail_tracklist, null);
        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.ListViewTracks);
        pullToRefreshList.getListView().setAdapter(adapter);
        pullToRefreshList.getListView().setOnItemClickListener(this);
        bottomBar = rootView.findViewById(R.id.bottomEidtCommentBarLayout);
        // The comment bar starts hidden; the comment toggle opens it for a chosen row.
        bottomBar.setVisibility(View.GONE);
        inputEdit = (EditText) rootView.findViewById(R.id.input);
        inputEdit.setTextColor(getResources().getColor(R.color.black));
        sendButton = (Button) rootView.findViewById(R.id.send);
        sendButton.setOnClickListener(new TrackCommentSendClickListener(this));
        // The watcher greys the send button while the input is empty, and turns it white again
        // once text is typed.
        inputEdit.addTextChangedListener(new TopicTrackCommentTextWatcher(this));
        bottomPanel = (LinearLayout) rootView.findViewById(R.id.chatting_bottom_panel);
        smileyPanel = (SmileyPanel) rootView.findViewById(R.id.chatting_smiley_panel);
        smileyPanel.setMode(1);
        smileyPanel.setItemOnClickListener(smileyClickListener);
        rootView.findViewById(R.id.switchButton).setOnClickListener(new SmileyToggleClickListener(this));
        return rootView;
    }

    /** Keeps the topic's own list whole: each loaded workout joins it once, by id. */
    final void addWorkout(Workout workout) {
        for (Workout known : topic.workouts) {
            if (known.workoutId == workout.workoutId) {
                return;
            }
        }
        topic.workouts.add(workout);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes the rows' own list, which the adapter shows.
        Workout workout = (Workout) workouts.get(position);
        // Opens EndoMapActivity with typeKey 1 and the whole workout object passed as an extra.
        Intent intent = new Intent(getActivity(), EndoMapActivity.class);
        intent.putExtra("typeKey", 1);
        intent.putExtra("workout", workout);
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // An empty adapter starts a load through loadMore, mode 2; otherwise only the list's
            // refreshing state is switched off. Any exception thrown here is swallowed, so
            // resuming never fails on it.
            if (adapter.getCount() == 0) {
                loadMore();
            } else {
                pullToRefreshList.setRefreshing(false);
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

}
