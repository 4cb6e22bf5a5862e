package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the workout history page: an expandable list whose groups and per-group workouts are held
 * here and filled in by WorkoutGroupLoadTask. The constructor reads the current user's id,
 * inflates the layout, connects HistoryListAdapter and the click handlers, and then starts loading
 * the group list. Tapping a group whose workouts are not loaded starts a load for that group, and
 * tapping a loaded workout passes it to the listener.
 */
public final class HistoryListView
        implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    public static final String activityName = WorkoutListActivity.class.getName();
    final Context context;
    /**
     * Each group is a map with "name" and "count" strings, plus "loading" during its own load; the
     * order of this list is the display order.
     */
    List groups = new ArrayList();
    /**
     * Maps a group name to its list of workouts; the key is present only after that group has been
     * loaded, and its presence is what marks the group as loaded.
     */
    Map childrenByGroup = new HashMap();
    UnitSystem units = UnitSystem.createDefault();
    private final WorkoutSelectListener listener;
    String userId;
    View rootView;
    LayoutInflater inflater;

    ExpandableListView listView;
    HistoryListAdapter adapter;
    /**
     * Read by WorkoutGroupLoadTask: 1 loads server groups only, 2 only the "本地" group, anything else
     * both. Workouts are handed to the listener only in mode 1.
     */
    int loadMode = 1;
    /**
     * Set while any WorkoutGroupLoadTask runs, so group clicks start no second load.
     */
    boolean loading = false;
    private TextView emptyText;

    public HistoryListView(Context context, WorkoutSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // get user-id.
        BicycleApplication app = BicycleApplication.getInstance();
        this.userId = app.getUserInfo().getUserId();
        // the main view.
        LayoutInflater layoutinflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = layoutinflater.inflate(R.layout.beatyourself_history_view, null);

        // inflater for list rows.
        this.inflater = LayoutInflater.from(this.context);
        this.listView = ((ExpandableListView) this.rootView.findViewById(R.id.iphone_tree_view));
        // Passing null removes the built-in indicator; getGroupView draws its own expanded or
        // collapsed icon.
        this.listView.setGroupIndicator(null);
        // create the ExpandableListView data source.
        this.adapter = new HistoryListAdapter(this);
        this.listView.setAdapter(this.adapter);

        this.listView.setOnChildClickListener(this);
        this.listView.setOnGroupClickListener(this);

        // empty-list text view.
        this.emptyText = (TextView) rootView.findViewById(R.id.WOListEmptyText);
        // execute the load-data background task.
        WorkoutGroupLoadTask task = new WorkoutGroupLoadTask(this);
        // The load starts as soon as the view is created, so no separate call is needed to fill
        // the list.
        task.execute();
    }

    public static int getTitleRes() {
        return R.string.strHistoryTab;
    }

    public final View getRootView() {
        return this.rootView;
    }

    /**
     * Returns false in every case, so the list keeps its default child-click behaviour.
     */
    public final boolean onChildClick(ExpandableListView listView, View childView, int groupPosition, int childPosition, long id) {
        String groupName = (String) ((Map) groups.get(groupPosition)).get("name");
        if (childrenByGroup.containsKey(groupName)) {
            Workout workout = (Workout) adapter.getChild(groupPosition, childPosition);
            if ((workout != null) && (loadMode == 1))
                listener.onWorkoutSelected(workout);
            return false;
        } else
            return false;
    }

    public final boolean onGroupClick(ExpandableListView listView, View groupView, int groupPosition, long id) {
        String groupName = (String) ((Map) groups.get(groupPosition)).get("name");
        // Skipped while another load is running or once the group's workouts are present; a tap
        // ignored during a load starts nothing until the group is tapped again. Returning false
        // lets the list expand or collapse as usual.
        if ((!loading) && (!childrenByGroup.containsKey(groupName))) {
            WorkoutGroupLoadTask groupLoadTask = new WorkoutGroupLoadTask(this, groupPosition, groupName);
            groupLoadTask.execute();
        }
        return false;
    }
}
