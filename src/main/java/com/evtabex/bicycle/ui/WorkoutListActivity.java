/*
 * Shows the user's workouts in an expandable list whose groups are maps holding a name and a
 * loading flag. Each group's workouts are fetched lazily by LoadWorkoutsTask: one task starts in
 * onCreate, and another starts on a group click while that group's name is not yet in
 * loadedGroups. A child click either returns the workout to the caller in mode 1 or opens
 * WorkoutDetail. showWorkoutMenu records the tapped workout and builds a popup of actions allowed
 * by its state, type and owner, and onMenuItemSelected then acts on that recorded workout.
 * setLoading crossfades the list and a progress spinner.
 */
package com.evtabex.bicycle.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutListActivity extends MyActivity implements
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener{
    public static final String TAG = WorkoutListActivity.class.getName();

    /**
     * List of all groups
     */
    List groups = new ArrayList();

    /**
     * Workouts in every group
     */
    Map loadedGroups = new HashMap();
    UnitSystem settings = UnitSystem.createDefault();

    ExpandableListView treeView;
    WorkoutExpandableAdapter adapter;
    LayoutInflater inflater;
    Workout workout;
    int groupPosition;
    /**
     * 0 browses workouts and 1 picks one for the caller; read from the mode intent extra in
     * onCreate.
     */
    int mode = 0;
    View.OnClickListener menuClickListener =
            new WorkoutGroupsReloadListener(this);
    /**
     * Resource ids of the popup entries; cleared and rebuilt on each showWorkoutMenu call.
     */
    List menuItems = new ArrayList();

    /**
     * While true, onGroupClick starts no further group load.
     */
    boolean loading = false;
    /**
     * Read once when the activity object is constructed. Ownership checks compare workout.username
     * against this value, so a later change of user is not seen.
     */
    String currentUser = BicycleApplication
            .getInstance().getUserInfo().getUsername();

    /**
     * Runs the action of the chosen menu entry on the selected workout.
     */
    void onMenuItemSelected(int itemId) {
        // Acts on the workout field set by the last showWorkoutMenu call. For delete, the network
        // and online-mode checks apply only to workouts with state 2, which the share branch
        // treats as already on the server. Other workouts go straight to the confirmation dialog.
        if (itemId == R.string.app_delete) {
            if (workout.state == 2 && !ConnectivityUtils.isNetworkAvailable(this)) {
                GraphUiHelper.showToast(this, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u64cd\u4f5c",
                        true);
            } else if (workout.state == 2 && !BicycleApplication.getInstance().getActive()) {
                GraphUiHelper.showToast(this,
                        "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u64cd\u4f5c", true);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("\u786e\u5b9a\u5220\u9664\uff1f")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton("\u786e\u5b9a", new WorkoutListDeleteConfirmListener(this))
                        .setNegativeButton("\u8fd4\u56de", new WorkoutDeleteCancelListener(this))
                        .show();
            }
        } else if (itemId == R.string.app_detail) {
            if (workout != null) {
                Intent intent = new Intent(this, WorkoutDetail.class);
                intent.putExtra("workoutId", workout.workoutId);
                startActivity(intent);
            }
        } else if (itemId == R.string.topic_list_menu_end) {
            // The end and upload entries both run UploadWorkoutTask after the same network and
            // online-mode checks. The end entry does so only for workoutType below 3, matching the
            // type of 2 or lower that showWorkoutMenu requires before offering it.
            if (!ConnectivityUtils.isNetworkAvailable(this)) {
                GraphUiHelper.showToast(this, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u64cd\u4f5c",
                        true);
            } else if (!BicycleApplication.getInstance().getActive()) {
                GraphUiHelper.showToast(this,
                        "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u64cd\u4f5c", true);
            } else if (workout != null && workout.workoutType < 3) {
                (new UploadWorkoutTask(this)).execute();
            }
        } else if (itemId == R.string.topic_list_menu_upload) {
            if (!ConnectivityUtils.isNetworkAvailable(this)) {
                GraphUiHelper.showToast(this, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u4e0a\u4f20",
                        true);
            } else if (!BicycleApplication.getInstance().getActive()) {
                GraphUiHelper.showToast(this,
                        "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u4e0a\u4f20", true);
            } else if (workout != null) {
                (new UploadWorkoutTask(this)).execute();
            }
        } else if (itemId == R.string.strShare) {
            if (!ConnectivityUtils.isNetworkAvailable(this)) {
                GraphUiHelper.showToast(this, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u5206\u4eab",
                        true);
            } else if (!BicycleApplication.getInstance().getActive()) {
                GraphUiHelper.showToast(this,
                        "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u5206\u4eab", true);
            } else if (workout.state != 2) {
                // Only workouts already on the server can be shared.
                GraphUiHelper.showToast(this,
                        "\u8fd8\u6ca1\u6709\u4e0a\u4f20\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u5148\u4e0a\u4f20\u518d\u5206\u4eab",
                        true);
            } else {
                // Opens Camera in mode 1 with the workout, its id and the type workout. It then
                // sets workoutType to 4, the same value that publishTopic sets.
                Intent intent = new Intent();
                intent.putExtra("objectId", workout.workoutId);
                intent.putExtra("type", "workout");
                intent.putExtra("mode", 1);
                intent.putExtra("workout", workout);
                intent.setClass(this, Camera.class);
                startActivity(intent);
                workout.workoutType = 4;
            }
        } else if (itemId == R.string.strShareToRoutes) {
            if (workout != null) {
                GraphUiHelper.publishWorkoutAsTopic(this, workout);
            }
        } else if (itemId == R.string.topic_list_menu_unpublic) {
            if (!ConnectivityUtils.isNetworkAvailable(this)) {
                GraphUiHelper.showToast(this, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u64cd\u4f5c",
                        true);
            } else if (!BicycleApplication.getInstance().getActive()) {
                GraphUiHelper.showToast(this,
                        "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u64cd\u4f5c", true);
            } else {
                // workoutType changes only after unpublishTopic returns, so on an exception the
                // workout keeps its old type and only a toast is shown. Type 3 is what makes
                // showWorkoutMenu offer publish next time.
                try {
                    TopicManager.getInstance().unpublishTopic(workout.workoutId);
                    workout.workoutType = 3;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    GraphUiHelper.showToast(this, "\u64cd\u4f5c\u5931\u8d25", true);
                }
            }
        } else if (itemId == R.string.topic_list_menu_public) {
            if (!ConnectivityUtils.isNetworkAvailable(this)) {
                GraphUiHelper.showToast(this, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u64cd\u4f5c",
                        true);
            } else if (!BicycleApplication.getInstance().getActive()) {
                GraphUiHelper.showToast(this,
                        "\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u64cd\u4f5c", true);
            } else {
                try {
                    // Mirrors the unpublish case: success sets type 4, which makes the next menu
                    // offer unpublish, and notifyDataSetChanged redraws the rows.
                    TopicManager.getInstance().publishTopic(workout.workoutId);
                    workout.workoutType = 4;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    GraphUiHelper.showToast(this, "\u64cd\u4f5c\u5931\u8d25", true);
                }
            }
        }
    }

    /**
     * Builds the menu entries that fit the workout attached to the view and shows them.
     */
    void showWorkoutMenu(int groupPosition, View view) {
        // Stores the group and the workout from the view tag, so the view must carry a Workout
        // tag. Entries: end for type 2 or lower; share to routes and share for state 2 with type 3
        // or higher; unpublish for type 4 or publish otherwise, only for the owner with state 2
        // and type 3 or higher; upload unless state is 2; delete for the owner; detail always.
        // Example: an own workout with state 2 and type 4 gives share to routes, share, unpublish,
        // delete and detail.
        this.groupPosition = groupPosition;
        workout = (Workout) view.getTag();
        menuItems.clear();
        if (workout.workoutType <= 2) {
            menuItems.add(R.string.topic_list_menu_end);
        }
        if (workout.state == 2 && workout.workoutType >= 3) {
            menuItems.add(R.string.strShareToRoutes);
            menuItems.add(R.string.strShare);
        }
        if (workout.state == 2 && workout.username.equals(currentUser) && workout.workoutType >= 3) {
            if (workout.workoutType == 4) {
                menuItems.add(R.string.topic_list_menu_unpublic);
            } else {
                menuItems.add(R.string.topic_list_menu_public);
            }
        }
        if (workout.state != 2) {
            menuItems.add(R.string.topic_list_menu_upload);
        }
        if (workout.username.equals(currentUser)) {
            menuItems.add(R.string.app_delete);
        }
        menuItems.add(R.string.app_detail);
        PopupMenuHelper.showPopupMenu(this, view, menuItems, new ItemTagClickListener(this));
    }

    /**
     * Stores the flag as the string true or false under the group's loading key, then notifies the
     * adapter so the group rows redraw.
     */
    void setGroupLoading(int groupPosition, boolean isLoading) {
        Map groupData = (Map) groups.get(groupPosition);
        if (isLoading) {
            groupData.put("loading", "true");
        } else {
            groupData.put("loading", "false");
        }
        adapter.notifyDataSetChanged();
    }

    void showProgress(String message) {
        setLoading(true, message);
    }

    void setLoading(boolean isLoading) {
        setLoading(isLoading, null);
    }

    /**
     * Crossfades the workout list and the progress spinner. On API 13 and later both views are
     * made visible and animated in opposite alpha directions over the platform short animation
     * time, with listeners given isLoading; this SDK check is what makes the NewApi suppression
     * hold. Older versions just swap GONE and VISIBLE. A non-null message replaces the spinner's
     * status text, while null leaves the previous text in place.
     */
    @SuppressLint("NewApi")
	private void setLoading(boolean isLoading, String message) {
        final View processView = findViewById(R.id.iphone_tree_view);
        final View spinnerView = findViewById(R.id.progress_status);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // For HONEYCOMB_MR2+ use the ViewPropertyAnimator APIs.
            int shortAnimTime = getResources().getInteger(
                    android.R.integer.config_shortAnimTime);
            // Made visible before animating, because an alpha change on a GONE view would not be
            // seen.
            spinnerView.setVisibility(View.VISIBLE);
            spinnerView
                    .animate()
                    .setDuration(shortAnimTime)
                    .alpha(isLoading ? 1 : 0)
                    .setListener(
                            new VisibilityAnimatorListener(this, spinnerView,
                                    isLoading));

            processView.setVisibility(View.VISIBLE);
            processView
                    .animate()
                    .setDuration(shortAnimTime)
                    .alpha(isLoading ? 0 : 1)
                    .setListener(
                            new InverseVisibilityAnimatorListener(this, processView,
                                    isLoading));
        } else {
            // Use the old GONE/VISIBLE logic for older versions.
            spinnerView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            processView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }

        if (message != null) {
            TextView statusView = (TextView) spinnerView
                    .findViewById(R.id.status_message);
            statusView.setText(message);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Ignores clicks in groups whose name is not in loadedGroups. It returns false in every
        // case, so the click is reported as not consumed.
        final Map groupData = (Map) groups.get(groupPosition);
        final String groupName = (String) groupData.get("name");

        if (loadedGroups.containsKey(groupName)) {
            boolean processed = false;
            Workout childWorkout = (Workout) adapter.getChild(groupPosition, childPosition);
            if (childWorkout != null) {
                // In mode 1 the chosen workout goes back as the workout extra of a RESULT_OK
                // intent, and the activity finishes. Otherwise processed stays false and
                // WorkoutDetail opens with the workout id.
                if (mode == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("workout", childWorkout);
                    setResult(RESULT_OK, intent);
                    finish();
                    processed = true;
                }
            }

            if (!processed && childWorkout != null) {
                Intent detailIntent = new Intent();
                detailIntent.putExtra("workoutId", childWorkout.workoutId);
                detailIntent.setClass(this, WorkoutDetail.class);
                startActivity(detailIntent);
            }
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workout_list);

        inflater = LayoutInflater.from(this);
        treeView = (ExpandableListView)findViewById(R.id.iphone_tree_view);
        // Null removes the default group expand indicator.
        treeView.setGroupIndicator(null);

        // A missing extra gives 0, the browsing mode.
        mode = (getIntent().getIntExtra("mode", 0));

        setupIconListener();

        if (mode == 0) {
            setTitleText("\u6211\u7684\u8f68\u8ff9\u8bb0\u5f55");
        } else {
            setTitleText("\u9009\u62e9\u8f68\u8ff9\u8bb0\u5f55");
        }

        adapter = new WorkoutExpandableAdapter(this);
        treeView.setAdapter(adapter);
        treeView.setOnChildClickListener(this);
        // Listeners are set before the first LoadWorkoutsTask starts. That task gets no group
        // arguments, unlike the per-group task that onGroupClick starts.
        treeView.setOnGroupClickListener(this);
        (new LoadWorkoutsTask(this)).execute();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        final Map groupData = (Map) groups.get(groupPosition);
        final String groupName = (String) groupData.get("name");
        // Starts a load only while no load is in progress and the group's name is missing from
        // loadedGroups. Returning false leaves the default expand and collapse to the list.
        if (!loading && !loadedGroups.containsKey(groupName)) {
            (new LoadWorkoutsTask(this, groupPosition, groupName)).execute();
        }
        return false;
    }

}
